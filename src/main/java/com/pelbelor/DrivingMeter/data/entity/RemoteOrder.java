/*
 * Order as held on the server: its alliance and user, start and end addresses and locations, a
 * cost breakdown, duration, mileage and the charging mode. smallStartAddress and smallEndAddress
 * shorten an address by cutting off everything up to its first 市.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class RemoteOrder {

    public class Location {
        public double longitude;
        public double latitude;
    }

    public String _id; //_id
    public String track;
    public Alliance alliance;
    public double amount; // 订单金额
    /**
     * add_time and add_distance start at 0 when no value is assigned.
     */
    public int add_time = 0; // 服务费时间
    public int add_distance = 0; // 服务费里程
    public SimpleUser user;
    public boolean send_customer_sms; // 是否发送客户短信
    public String start_time; //  开始时间
    public String end_time; // 结束时间
    public String start_address;//  开始地点
    public String end_address; // 结束地点
    public Location start_location; // {latitude:Double, longitude:Double } ;开始位置
    public Location end_location; // {latitude:Double, longitude:Double } ;结束位置
    public float floating_price; // 浮动价格
    public String customer_mobile; // 客户手机
    public double wait_cost; // 等候费用
    public double toll_cost; // 通行费
    public double park_cost; // 停车费
    public String pay_type; // 支付方式
    public String orientation; // 方位
    public double other_cost; //  其它费用
    public int duration; // 分钟
    public int wait_time; // 等待时间
    public boolean end;
    public double duration_cost;
    public double mileage; // 里程(km)
    public double mileage_cost; // 里程费
    public double return_cost;
    public String created; // 创建时间
    public String updated; // 更新时间
    public ChargeMode charging; // Charge 收费模式

    public String smallEndAddress() {
        if (end_address != null && end_address.length() > 0) {
            // The lazy +? stops at the first 市, so "X省Y市Z区" becomes "Z区". An address with no 市
            // comes back unchanged, and a null or empty address is returned as it is.
            return end_address.replaceAll("^(.+?市)", "");
        } else {
            return end_address;
        }
    }

    public String smallStartAddress() {
        if (start_address != null && start_address.length() > 0) {
            return start_address.replaceAll("^(.+?市)", "");
        } else {
            return start_address;
        }
    }
}
