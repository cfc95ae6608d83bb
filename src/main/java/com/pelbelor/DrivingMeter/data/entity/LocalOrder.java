/*
 * Holds one trip recorded on the device as a Realm row, keyed by local_id, with remote_id linking
 * it to the server copy once one exists. Start and end points, mileage, run and wait time,
 * pricing, the track and several per-trip counters are stored as fields. They can be read and
 * written directly, since they are public, or through the getters and setters. The charge field
 * keeps the charging details as JSON text, which getCurrentChargeModel turns into a CurrentCharge
 * when asked.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.blankj.utilcode.util.GsonUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LocalOrder extends RealmObject {
    /**
     * local_id is the Realm primary key, so every stored order needs its own value. Saving a
     * second order with an id already in use collides with the existing row.
     */
    @PrimaryKey
    public String local_id; // 本地ID
    /**
     * No constructor or setter fills remote_id automatically, so it stays null on a new order
     * until setRemote_id is called.
     */
    public String remote_id; // 远程ID

    /**
     * status is a plain int and starts at 0; nothing in this class limits which values it may
     * take.
     */
    public int status; // 订单状态
    public double startLatitude; // 开始纬度
    public double startLongitude; // 开始经度
    public String startAddress; // 开始地址
    /**
     * Start and end times are kept as strings in whatever format the caller writes; nothing here
     * parses or checks them.
     */
    public String startTime; // 开始时间
    public double endLatitude; // 结束纬度
    public double endLongitude; // 结束经度
    public String endAddress; // 结束地址
    public String endTime; // 结束时间

    public double totalMileage; // 里程数(单位:km)，列如10.00公里
    /**
     * totalMileage and totalMileageDisplay are separate fields. Nothing in this class keeps them
     * in step, so anyone changing one must decide whether to update the other.
     */
    public double totalMileageDisplay; // 里程数显示(单位:km)，列如10.00公里
    /**
     * addMileage is a long, unlike the double mileage fields, so it can only hold whole numbers;
     * it starts at 0.
     */
    public long addMileage;
    public String runTimeFormatted; // 格式化时间 如：1天13小时5分钟
    /**
     * The run-time parts are boxed Integer, so Realm stores them as nullable and they are null on
     * a new order. The wait-time parts below are int and start at 0. Unboxing getRunTimeHour,
     * getRunTimeMinute or getRunTimeSecond into an int before a value is set throws a
     * NullPointerException.
     */
    public Integer runTimeHour; // 小时（不包含天）
    public Integer runTimeMinute; // 分钟（小时之余分钟）
    public Integer runTimeSecond; // 秒（分钟之余秒）

    public String waitTimeFormatted; // 等待格式化时间 如：1天13小时5分钟
    public int waitTimeHour; // 等待小时（不包含天）
    public int waitTimeMinute; // 等待分钟（小时之余分钟）
    public int waitTimeSecond; // 等待秒（分钟之余秒）
    public String style; // 风格
    /**
     * charge holds JSON text rather than an object; getCurrentChargeModel is the way to read it as
     * a CurrentCharge.
     */
    public String charge; // 收费信息
    /**
     * totalPrice and adjustPrice are stored side by side; nothing in this class adds the
     * adjustment into the total.
     */
    public double totalPrice; // 金额
    public double adjustPrice; // 调整
    public String phone; // 手机号码
    public String track; // 路径
    public boolean sendSMS;
    public int naviCount;// 启动导航次数
    public int screenOffCount;// 息屏次数
    /**
     * addMinutes and the counters below are ints that the constructor sets to 0; they change only
     * when a setter or direct assignment changes them.
     */
    public int addMinutes;
    public int backCount;
    public int crashCount;

    /**
     * Realm needs this public no-argument constructor to build instances when it reads rows. It
     * zeroes the adjustment, the added mileage and minutes, and the navigation, screen-off, back
     * and crash counters.
     */
    public LocalOrder() { // 默认参数
        this.adjustPrice = 0;
        this.addMileage = 0;
        this.addMinutes = 0;
        this.screenOffCount = 0;
        this.backCount = 0;
        this.crashCount = 0;
        this.naviCount = 0;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getRemote_id() {
        return remote_id;
    }

    public void setRemote_id(String remote_id) {
        this.remote_id = remote_id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Parses charge with GsonUtils on every call and returns a new CurrentCharge that is not
     * cached. Editing the returned object leaves charge unchanged, so a change only sticks once it
     * is written back through setCharge as JSON.
     */
    public CurrentCharge getCurrentChargeModel() {
        return GsonUtils.fromJson(charge, CurrentCharge.class);
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public double getAdjustPrice() {
        return adjustPrice;
    }

    public void setAdjustPrice(double adjustPrice) {
        this.adjustPrice = adjustPrice;
    }

    public int getWaitTimeHour() {
        return waitTimeHour;
    }

    public void setWaitTimeHour(int waitTimeHour) {
        this.waitTimeHour = waitTimeHour;
    }

    public int getWaitTimeMinute() {
        return waitTimeMinute;
    }

    public void setWaitTimeMinute(int waitTimeMinute) {
        this.waitTimeMinute = waitTimeMinute;
    }

    public int getWaitTimeSecond() {
        return waitTimeSecond;
    }

    public void setWaitTimeSecond(int waitTimeSecond) {
        this.waitTimeSecond = waitTimeSecond;
    }

    public Integer getRunTimeHour() {
        return runTimeHour;
    }

    public void setRunTimeHour(Integer runTimeHour) {
        this.runTimeHour = runTimeHour;
    }

    public Integer getRunTimeMinute() {
        return runTimeMinute;
    }

    public void setRunTimeMinute(Integer runTimeMinute) {
        this.runTimeMinute = runTimeMinute;
    }

    public Integer getRunTimeSecond() {
        return runTimeSecond;
    }

    public void setRunTimeSecond(Integer runTimeSecond) {
        this.runTimeSecond = runTimeSecond;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public double getTotalMileageDisplay() {
        return totalMileageDisplay;
    }

    public void setTotalMileageDisplay(double totalMileageDisplay) {
        this.totalMileageDisplay = totalMileageDisplay;
    }

    public String getRunTimeFormatted() {
        return runTimeFormatted;
    }

    public void setRunTimeFormatted(String runTimeFormatted) {
        this.runTimeFormatted = runTimeFormatted;
    }

    public String getWaitTimeFormatted() {
        return waitTimeFormatted;
    }

    public void setWaitTimeFormatted(String waitTimeFormatted) {
        this.waitTimeFormatted = waitTimeFormatted;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public long getAddMileage() {
        return addMileage;
    }

    public void setAddMileage(long addMileage) {
        this.addMileage = addMileage;
    }

    public int getNaviCount() {
        return naviCount;
    }

    public void setNaviCount(int naviCount) {
        this.naviCount = naviCount;
    }

    public int getScreenOffCount() {
        return screenOffCount;
    }

    public void setScreenOffCount(int screenOffCount) {
        this.screenOffCount = screenOffCount;
    }

    public int getAddMinutes() {
        return addMinutes;
    }

    public void setAddMinutes(int addMinutes) {
        this.addMinutes = addMinutes;
    }

    public int getBackCount() {
        return backCount;
    }

    public void setBackCount(int backCount) {
        this.backCount = backCount;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public void setCrashCount(int crashCount) {
        this.crashCount = crashCount;
    }
}
