/*
 * Wraps an AllianceUser with action flags, including shareLocation; each defaults to false, so the
 * sender sets whichever apply after construction, and several may be true.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

import com.pelbelor.DrivingMeter.data.entity.AllianceUser;

/**
 * 车队成员的事件
 */

public class AllianceUserEvent {
    public AllianceUser allianceUser;

    public boolean create;
    public boolean edit;
    public boolean delete;
    public boolean shareLocation;



    public AllianceUserEvent(AllianceUser allianceUser) {
        this.allianceUser = allianceUser;
    }
}
