// Stand-in for Baidu location (com.baidu.lbsyun, not served): passes on LocationManager GPS fixes.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;

    public double latitude, longitude;
    public float radius, speed, direction; // 米, km/h, 度
    public String time, province, addrStr;
    public int locType, locationWhere, satelliteNumber;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    /**
     * The stub's LocationClient never sets these; the Baidu SDK fills them when an address is
     * requested.
     */
    public String getProvince() {
        return province;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public int getLocationWhere() {
        return locationWhere;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }
}
