// Stand-in for the AMap location SDK (ARM-only native code): passes on LocationManager GPS fixes.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public int errorCode, locationType, satellites, conScenario;
    /**
     * address stays empty unless the app sets it, since no reverse geocoding is done whatever
     * setNeedAddress asks.
     */
    public String errorInfo = "success", locationDetail = "", address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    public int getConScenario() {
        return conScenario;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
