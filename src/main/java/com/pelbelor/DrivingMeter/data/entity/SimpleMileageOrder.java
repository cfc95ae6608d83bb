/*
 * Carries only the identifier of a mileage order.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class SimpleMileageOrder {

    public String _id;
}
