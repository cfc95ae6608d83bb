// Stand-in for the AMap location SDK (ARM-only native code): passes on LocationManager GPS fixes.
package com.amap.api.location;

// 只有间隔和单次定位对 GPS 有意义，其余选项无作用
public class AMapLocationClientOption {
    public enum AMapLocationPurpose { Transport }

    /**
     * Only Hight_Accuracy exists in this stub; AMap's own enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public long interval = 2000;
    public boolean onceLocation;

    public void setInterval(long ms) {
        interval = ms;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean b) {
    }

    public void setSensorEnable(boolean b) {
    }

    public void setWifiScan(boolean b) {
    }

    public void setGpsFirst(boolean b) {
    }

    public void setHttpTimeOut(long ms) {
    }

    public void setLocationCacheEnable(boolean b) {
    }

    public void setOnceLocationLatest(boolean b) {
    }
}
