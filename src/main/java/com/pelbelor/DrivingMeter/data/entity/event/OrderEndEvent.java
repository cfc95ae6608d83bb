/*
 * Reports a finished order by its id, with its price and mileage.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

/**
 * 订单结束
 */

public class OrderEndEvent {
    public String order_id;
    /**
     * These boxed Double fields are filled from primitive arguments, so the constructor never
     * leaves them null, though later assignment can.
     */
    public Double price;
    public Double mileage;

    public OrderEndEvent(String order_id, double price, double mileage) {
        this.order_id = order_id;
        this.price = price;
        this.mileage = mileage;
    }

    public static OrderEndEvent getInstance(String order_id, double price, double mileage){
        return new OrderEndEvent(order_id,price,mileage);
    }
}
