/*
 * Holds one route option's display strings, traffic value and selection flag.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class SimpleRouterInfo {
    public int traffic;
    public boolean select;
    public String price;
    public String time;
    public String mileage;



}
