/*
 * Wraps an Alliance with create, edit and delete flags; each starts false, so the sender sets the
 * one that applies after constructing.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

import com.pelbelor.DrivingMeter.data.entity.Alliance;

/**
 * 车队的事件
 */

public class AllianceEvent {
    public Alliance alliance;

    public boolean create;
    public boolean edit;
    public boolean delete;



    public AllianceEvent(Alliance alliance) {
        this.alliance = alliance;
    }
}
