package com.pelbelor.DrivingMeter.data.entity;

/**
 * 首页广告；type 为 ACTIVITY 时 url 是页面编号
 */
public class Adv {
    public String _id;
    public String type; // ACTIVITY | IMAGE | WEB
    public String title;
    public String content;
    public String url;
    public String photo;
    public Reward reward;
}
