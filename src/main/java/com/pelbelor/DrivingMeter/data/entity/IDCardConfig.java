/*
 * Holds the flags that control which fields appear on an ID card view, plus a welcome text.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.pelbelor.DrivingMeter.app.AppApplication;
import com.pelbelor.drivingmeter.R;

/**
 * 品牌的个性化设置数据
 */
public class IDCardConfig {
    public boolean show_name;
    public boolean show_mobile;
    public boolean show_number;
    public boolean show_welcome;
    public String welcome_text;
    public boolean show_price;

    /**
     * Returns every flag off. The welcome text is taken from the app's string resources, so
     * AppApplication.context must already be set when this runs.
     */
    public static IDCardConfig getDefaultConfig(){
        IDCardConfig config = new IDCardConfig();
        config.show_name = false;
        config.show_mobile = false;
        config.show_number = false;
        config.show_welcome = false;
        config.welcome_text = AppApplication.context.getString(R.string.welcome1);
        config.show_price = false;
        return config;
    }
}
