/*
 * Reward video settings read from JSON that SPUtils keeps in preferences under two keys, one for
 * the home task and one for coins. Each getter reads its own key and parses it again on every
 * call.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

public class RewardVideoConfig {

    public static final String TYPE_COIN = "COIN";
    public static final String TYPE_YIP = "VIP";

    public String _id;

    public boolean online; // 是否开启
    public String type; // COIN | VIP
    public String name; // 标题
    public int amount; // 数量

    /**
     * Returns null when the stored string is missing or empty. Otherwise each call parses a fresh
     * instance, so callers must check for null and must not expect their changes to persist.
     */
    public static RewardVideoConfig getHomeConfig() {
        String json = SPUtils.getInstance().getString("REWARD_VIDEO_HOME_TASK_CONFIG");
        if (json != null && json.length() > 0) {
            return GsonUtils.fromJson(json, RewardVideoConfig.class);
        } else {
            return null;
        }
    }
    public static RewardVideoConfig getCoinConfig() {
        String json = SPUtils.getInstance().getString("REWARD_VIDEO_COIN_CONFIG");
        if (json != null && json.length() > 0) {
            return GsonUtils.fromJson(json, RewardVideoConfig.class);
        } else {
            return null;
        }
    }


}
