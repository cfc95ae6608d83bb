package com.pelbelor.DrivingMeter.data.entity;

/**
 * 联盟成员
 */
public class AllianceUser {
    public String _id;
    public String created;
    public Alliance alliance;
    public SimpleUser user;
    public boolean is_owner; // 联盟创建者
    public double distance = -1; // 距离（-1 未知）
    public boolean share_location;
    public int work_status; // 0 离线 1 空闲 2 忙碌
    public UserLoginStatus user_login_status;

    public boolean isOwner() {
        return is_owner;
    }
}
