package com.pelbelor.DrivingMeter.data.entity;

import android.text.Html;

/**
 * 公告
 */
public class Notice {
    public String title;
    public String content;
    public String created;
    public Alliance alliance;

    public String getDescribe() {
        return content == null ? "" : Html.fromHtml(content).toString().trim();
    }
}
