/*
 * Defines the contract for an order meter. The UI observes its LiveData fields and drives the
 * meter through the abstract methods: load, start, pause or resume, adjust, feed location fixes,
 * then settle or cancel, and release. The status, time texts, distance and price are published
 * here as LiveData, and the implementation writes them as its counters change.
 */
package app.meter.order;

import com.pelbelor.DrivingMeter.data.entity.CurrentCharge;
import com.pelbelor.DrivingMeter.data.entity.LocalOrder;
import com.pelbelor.DrivingMeter.service.DMLocation;

import androidx.lifecycle.MutableLiveData;

/**
 * 订单计费基类
 */

public abstract class OrderMeterBase {

    public LocalOrder order;
    /**
     * Holds -1 until loadOrder sets the real order status. OrderMeter uses 1 for running, 2 for
     * paused and 3 for settled.
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>(-1);
    public MutableLiveData<Integer> gpsStatus = new MutableLiveData<>(-1);
    /**
     * Holds the formatted clock texts, which start empty until the first tick or restore.
     */
    public MutableLiveData<String> waitTimeText = new MutableLiveData<>("");
    public MutableLiveData<String> runTimeText = new MutableLiveData<>("");
    public MutableLiveData<Double> mileageDisplayValue = new MutableLiveData<>((Double) 0.0);
    public MutableLiveData<Double> totalPriceValue = new MutableLiveData<>((Double) 0.0);
    public MutableLiveData<String> displayText = new MutableLiveData<>("");
    public boolean started = false; // 记录到底是否开始了计费

    /**
     * 初始化
     */
    public abstract void loadOrder();

    /**
     * 释放资源
     */
    public abstract void release();

    /**
     * 取消订单
     */
    public abstract void cancelOrder(ResultCallback callback);
    /**
     * 开始计费
     */
    public abstract void start();
    /**
     * 结算
     */
    public abstract void settle(double tollCost, double parkCost, double otherCost, ResultCallback callback);
    /**
     * 加/减时间
     * @param minutes 分钟
     */
    public abstract boolean adjustWaitTime(int minutes);
    /**
     * 加/减公里
     * @param meters 米
     */
    public abstract boolean adjustMileage(int meters);
    /**
     * 收到定位
     */
    public abstract void onLocationUpdate(DMLocation location);
    /**
     * 切换暂停/计费
     */
    public abstract void togglePause();
    /**
     * 是否已经过期
     */
    public abstract boolean isOrderExpired();

    /**
     * 当前显示里程，单位公里
     */
    public abstract double getTotalMileageDisplay();

    /**
     * Waiting time in whole minutes, with seconds dropped.
     */
    public abstract int getWaitMinutes();

    public abstract double getTotalPrice();

    /**
     * 当前计费标准计算出来的费用
     */
    public abstract void setPriceListener(ErrorCallback listener);
    /**
     * Each listener receives its new value as a string through onError; a null listener is
     * skipped.
     */
    public abstract void setMileageListener(ErrorCallback listener);
    public abstract void setMileageDisplayListener(ErrorCallback listener);
    public abstract void setTotalPriceListener(ErrorCallback listener);
    public abstract void setRunTimeListener(ErrorCallback listener);
    public abstract void setRunTickListener(ErrorCallback listener);
    public abstract void setWaitTimeListener(ErrorCallback listener);

    public abstract CurrentCharge getCurrentCharge();

    /**
     * 按当前数据重新计算费用并通知界面
     */
    public abstract void refresh();
}
