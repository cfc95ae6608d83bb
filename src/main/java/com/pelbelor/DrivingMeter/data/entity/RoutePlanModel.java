/*
 * Start and end addresses with coordinates for route planning; the coordinates are boxed Double
 * and may be null.
 */
package com.pelbelor.DrivingMeter.data.entity;

/**
 * 路线规划
 */
public class RoutePlanModel {
    public String start_address;
    public Double start_latitude;
    public Double start_longitude;
    public String end_address;
    public Double end_latitude;
    public Double end_longitude;
}
