// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.core;

public class LatLonPoint {
    public double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
