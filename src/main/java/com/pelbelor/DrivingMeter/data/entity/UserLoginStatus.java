/*
 * Records a login status entry with its timestamps and coordinates.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class UserLoginStatus {

    public String _id;
    public String date;
    public String updated;

    public double longitude;
    public double latitude;

}
