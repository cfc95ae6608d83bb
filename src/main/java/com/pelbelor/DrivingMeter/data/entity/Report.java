/*
 * Totals a count and an amount for a key and type at a given time granularity, with links to a
 * user, an alliance user and an alliance.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class Report {
    public String type;
    public String key;
    public int count; // 数量
    public double amount; // 金额
    public String time_prevision; // 数据粒度
    public SimpleUser user;
    public AllianceUser alliance_user;
    public Alliance alliance;
    public String _id;
}
