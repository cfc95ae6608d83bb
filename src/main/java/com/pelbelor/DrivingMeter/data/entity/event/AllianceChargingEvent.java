/*
 * Carries a ChargeMode for an alliance charging point; edit and delete start false, so the sender
 * sets one after construction.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;

/**
 * 车队的充电桩的事件
 */

public class AllianceChargingEvent {
    public ChargeMode charging;

    public boolean edit;
    public boolean delete;


    public AllianceChargingEvent(ChargeMode charging) {
        this.charging = charging;
    }
}
