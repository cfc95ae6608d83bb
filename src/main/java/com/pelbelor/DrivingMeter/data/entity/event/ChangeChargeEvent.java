/*
 * Announces a switch to another ChargeMode; getInstance just delegates to the constructor, so each
 * call returns a new event holding the given mode.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;

/**
 * 切换计费方式的事件
 */

public class ChangeChargeEvent {
    public ChargeMode mode;


    public ChangeChargeEvent(ChargeMode mode) {
        this.mode = mode;
    }

    public static ChangeChargeEvent getInstance(ChargeMode mode) {
        return new ChangeChargeEvent(mode);
    }
}
