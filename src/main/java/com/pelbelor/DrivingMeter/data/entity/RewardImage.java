/*
 * Reward image with a URL and a model tag; the known models are MODEL_BG and MODEL_BANNER.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class RewardImage {
        public static final String MODEL_BG = "bg"; // 背景图
        public static final String MODEL_BANNER = "banner"; // 海报
        public String model; // 样例
        public String url; // 地址
    }
