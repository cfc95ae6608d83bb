/*
 * Reward task with an amount, an image, a name, a trigger event, a daily count, a description,
 * button text and confirmation data. The isX predicates compare trigger with the TRIGGER_
 * constants, and buttonTitle uses them to pick a Chinese button label.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.google.gson.JsonObject;

/**
 * 奖励
 */
public class Reward {

    public static final String TRIGGER_SHARE = "SHARE"; // 分享
    public static final String TRIGGER_MINI_PROGRAM = "WXA"; // 小程序
    public static final String TRIGGER_CHECKIN = "CHECKIN"; // 签到
    public static final String TRIGGER_INVITE_NEW_USER = "INVITE_NEW_USER"; // 邀请
    public static final String TRIGGER_OPEN_PAGE = "OPEN_PAGE"; // 打开指定页面
    public static final String TRIGGER_REWARD_VIDEO = "REWARD_VIDEO"; // 观看奖励视频
    public static final String TRIGGER_CLICK = "CLICK"; // 点击

    public String _id;

    public int total; // 奖励人币
    public RewardImage image; // 奖励图片
    public String name; // 奖励名称
    public String trigger; // 奖励事件
    public int day_count; // 每天奖励次数
    public String description; // 介绍
    public String btn_text; // 按钮名称
    public ConfirmData confirm; // 确认数据
    /**
     * trigger_data is kept as an untyped Gson JsonObject tree rather than mapped to a class.
     */
    public JsonObject trigger_data; // 参数

    public boolean reward_end; // 是否奖励完毕

    /**
     * Checks the triggers in a fixed order and returns the label of the first one that matches.
     * OPEN_PAGE, a null trigger and any unknown trigger all get an empty string, so a caller
     * showing this label shows a blank for them.
     */
    public String buttonTitle() {
        if (isSHARE()) {
            return "分享";
        } else if (isCHECKIN()) {
            return "签到";
        } else if (isINVITE_NEW_USER()) {
            return "邀请";
        } else if (isCLICK()) {
            return "领取";
        } else if (isREWARD_VIDEO()) {
            return "观看";
        } else if (isMINI_PROGRAM()) {
            return "打开";
        }
        return "";
    }

    public boolean isSHARE() {
        // Each predicate checks for null first, so a missing trigger gives false instead of a
        // NullPointerException. Matching is exact and case-sensitive, so "share" does not count as
        // SHARE.
        return trigger != null && trigger.equals(TRIGGER_SHARE);
    }

    public boolean isMINI_PROGRAM() {
        return trigger != null && trigger.equals(TRIGGER_MINI_PROGRAM);
    }

    public boolean isCHECKIN() {
        return trigger != null && trigger.equals(TRIGGER_CHECKIN);
    }

    public boolean isINVITE_NEW_USER() {
        return trigger != null && trigger.equals(TRIGGER_INVITE_NEW_USER);
    }

    public boolean isOPEN_PAGE() {
        return trigger != null && trigger.equals(TRIGGER_OPEN_PAGE);
    }

    public boolean isREWARD_VIDEO() {
        return trigger != null && trigger.equals(TRIGGER_REWARD_VIDEO);
    }

    public boolean isCLICK() {
        return trigger != null && trigger.equals(TRIGGER_CLICK);
    }
}
