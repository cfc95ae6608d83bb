// Stand-in for Baidu location (com.baidu.lbsyun, not served): passes on LocationManager GPS fixes.
package com.baidu.location;

// 只有坐标系和扫描间隔对 GPS 有意义，其余选项无作用
public class LocationClientOption {
    /**
     * Only Hight_Accuracy is defined here; Baidu's LocationMode also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode { Hight_Accuracy }

    public String coorType = "gcj02";
    public int scanSpan;

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean b) {
    }

    public void setIsNeedLocationDescribe(boolean b) {
    }

    public void setNeedDeviceDirect(boolean b) {
    }

    public void setLocationNotify(boolean b) {
    }

    public void setIgnoreKillProcess(boolean b) {
    }

    public void setOpenGnss(boolean b) {
    }
}
