package com.pelbelor.DrivingMeter.data.entity;

/**
 * 联盟派单
 */
public class AllianceCreateOrder {
    public String _id;
    public String created;
    public String service_time;
    public String mobile;
    public PositionModel start_location;
    public PositionModel end_location;
    public double appraise; // 预估价
    public double mileage;
    public ChargeMode charging;
    public Alliance alliance;
    public AllianceUser allianceUser; // 指派的成员
    public SimpleUser driver;
    public int result; // 0 待接单 1 已接单 2 服务中 3 已拒绝 4 已终止 5 已完成
    public RemoteOrder mileage_order;
}
