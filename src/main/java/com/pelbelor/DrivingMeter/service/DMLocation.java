package com.pelbelor.DrivingMeter.service;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.TimeUtils;

/**
 * 统一的定位点：系统、高德、百度定位结果都转成它交给计价器。速度单位米/秒，时间毫秒
 */
public class DMLocation {
    private double latitude;
    private double longitude;
    private float accuracy;
    private float speed;
    private float bearing;
    private long time;
    private String address;
    private int gpsStatus; // 卫星数
    private int locationType;
    private String source; // 定位来源：gps | amap | baidu

    public DMLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        bearing = location.getBearing();
        time = location.getTime();
        gpsStatus = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
        source = location.getProvider();
    }

    public DMLocation(AMapLocation location) {
        this((Location) location);
        address = location.getAddress();
        gpsStatus = location.getSatellites();
        locationType = location.getLocationType();
        source = "amap";
    }

    public DMLocation(BDLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getRadius();
        speed = location.getSpeed() / 3.6f;
        bearing = location.getDirection();
        time = location.getTime() == null ? System.currentTimeMillis() : TimeUtils.string2Millis(location.getTime());
        address = location.getAddrStr();
        gpsStatus = location.getSatelliteNumber();
        locationType = location.getLocType();
        source = "baidu";
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getSource() {
        return source;
    }
}
