package com.pelbelor.DrivingMeter.data.entity;

/**
 * 地点（终点、派单起终点）
 */
public class PositionModel {
    public double latitude;
    public double longitude;
    public String address;
    public String name;

    public PositionModel(double latitude, double longitude, String address, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.name = name;
    }
}
