package com.pelbelor.DrivingMeter.data.entity;

/**
 * 客户预约单
 * <p>
 * 记录预约单号 和 预约客户的手机号
 */

public class CustomerOrder {
    /**
     * Both fields stay null until assigned.
     */
    public String _id;
    public String mobile;
}
