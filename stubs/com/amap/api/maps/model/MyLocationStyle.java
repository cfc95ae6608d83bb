// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0, LOCATION_TYPE_LOCATE = 1, LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    public int type = 4, strokeColor, radiusFillColor;
    public float strokeWidth;
    public long interval = 1000;

    public MyLocationStyle myLocationType(int t) {
        type = t;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    public MyLocationStyle strokeColor(int c) {
        strokeColor = c;
        return this;
    }

    public MyLocationStyle radiusFillColor(int c) {
        radiusFillColor = c;
        return this;
    }

    public MyLocationStyle strokeWidth(float w) {
        strokeWidth = w;
        return this;
    }

    public MyLocationStyle interval(long ms) {
        interval = ms;
        return this;
    }
}
