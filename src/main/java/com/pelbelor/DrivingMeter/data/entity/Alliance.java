package com.pelbelor.DrivingMeter.data.entity;

import java.util.Date;

import app.toast.DateUtils;

/**
 * 联盟（车队）
 */
public class Alliance {
    public String _id;
    public String name;
    public String content;
    public NetFile logo;
    public String province;
    public String city;
    public String area;
    public SimpleUser user; // 创建者
    public int limit; // 会员人数上限
    public int user_count; // 成员人数
    public String vip_type;
    public String vip_end_time; // 会员到期时间
    public boolean is_delete; // 已解散
    public boolean mileage_adjust_screen;
    public boolean mileage_adjust_bl;
    public boolean allow_members_to_assign_orders;
    public boolean alliance_only_template;
    public NetFile wx_qr_code;
    public NetFile alipay_qr_code;
    public boolean hide_wx_qr_code;
    public boolean hide_alipay_qr_code;
    public boolean use_alliance_qr_code;

    public String address() {
        return (province == null ? "" : province) + (city == null ? "" : city) + (area == null ? "" : area);
    }

    public String memberInfo() {
        return limit > 0 ? user_count + "/" + limit : "" + user_count;
    }

    public boolean isOnceVIP() {
        return vip_end_time != null && vip_end_time.length() > 0;
    }

    public boolean isVIP() {
        return isOnceVIP() && new Date().getTime() < DateUtils.parseAdjustedDate(vip_end_time).getTime();
    }

    public boolean isDIAMOND() {
        return "DIAMOND".equals(vip_type);
    }

    public boolean isDelete() {
        return is_delete;
    }

    public String vipDateFormat() {
        return isOnceVIP() ? DateUtils.formatDate("yyyy/MM/dd", DateUtils.parseAdjustedDate(vip_end_time)) : null;
    }
}
