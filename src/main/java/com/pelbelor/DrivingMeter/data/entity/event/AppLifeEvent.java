/*
 * Reports whether the app is in the foreground; getInstance builds a new event on every call
 * rather than sharing one.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

/**
 * app 生命周期的事件
 */

public class AppLifeEvent {
    public boolean isForeground;

    public AppLifeEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public static AppLifeEvent getInstance(boolean isForeground){
        return new AppLifeEvent(isForeground);
    }
}
