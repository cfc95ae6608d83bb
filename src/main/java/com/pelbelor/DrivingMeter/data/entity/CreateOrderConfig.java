/*
 * Collects the options chosen before an order is created, such as payment style, printed phone,
 * booked order id, the fare template and a price multiplier. It also holds feature switches for
 * voice broadcast, SMS, driving card and mileage adjustment. It only stores values through getters
 * and setters, and applies no checks. Primitive fields start as false or 0 until their setter is
 * called.
 */
package com.pelbelor.DrivingMeter.data.entity;

/**
 * 创建订单时需要的参数
 */
public class CreateOrderConfig {
    public boolean isDrivingCard;
    public boolean adjust_mileage;
    public boolean adjust_mileage_bl;  //是否调整过里程
    public boolean TTSEnable;          //是否使用语音播报功能
    public boolean sendSMS;            //是否发送短信
    /**
     * Starts at 0, not 1, unless setFloatingPrice is called. A value read before then is 0.
     */
    public float floatingPrice;        //浮动价的比例

    public String style; //收款方式
    public String phone; //打印手机号
    public String orderId;//预约单的id
    /**
     * The fare template chosen for the order. It is stored by reference, so later changes to that
     * ChargeMode are visible here.
     */
    public ChargeMode chargeMode;      //计费模式

    public CreateOrderConfig() {

    }

    public ChargeMode getChargeMode() {
        return chargeMode;
    }

    public float getFloatingPrice() {
        return floatingPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public String getStyle() {
        return style;
    }

    public boolean isAdjust_mileage() {
        return adjust_mileage;
    }

    public boolean isAdjust_mileage_bl() {
        return adjust_mileage_bl;
    }

    public boolean isDrivingCard() {
        return isDrivingCard;
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public boolean isTTSEnable() {
        return TTSEnable;
    }

    public void setAdjust_mileage(boolean adjust_mileage) {
        this.adjust_mileage = adjust_mileage;
    }

    public void setAdjust_mileage_bl(boolean adjust_mileage_bl) {
        this.adjust_mileage_bl = adjust_mileage_bl;
    }

    public void setChargeMode(ChargeMode chargeMode) {
        this.chargeMode = chargeMode;
    }


    /**
     * Writes isDrivingCard, the one field whose setter name does not repeat the field name.
     */
    public void setDrivingCard(boolean drivingCard) {
        isDrivingCard = drivingCard;
    }

    public void setFloatingPrice(float floatingPrice) {
        this.floatingPrice = floatingPrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTTSEnable(boolean TTSEnable) {
        this.TTSEnable = TTSEnable;
    }
}
