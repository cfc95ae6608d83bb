/*
 * Carries a map search Tip plus an int type tag telling whether the place is an address, a start
 * point or an end point.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

import com.amap.api.services.help.Tip;

/**
 * 位置变更的事件
 */

public class LocationEvent {
    public static final int TYPE_START = 1;
    public static final int TYPE_END = 2;
    public static final int TYPE_ADDRESS = 0;


    public Tip tip;
    public int type;


    public LocationEvent(Tip tip,int type) {
        this.tip = tip;
        this.type = type;
    }

    /**
     * Leaves tip null, so receivers of an event built this way must check tip before use.
     */
    public LocationEvent(int type){
        this.type = type;
    }

    public static LocationEvent getInstance(Tip tip, int type) {
        return new LocationEvent(tip,type);
    }
}
