/*
 * Shows the SMS settings layout under a fixed title; initData loads nothing, and unlike the other
 * settings screen this one needs no login.
 */
package com.pelbelor.DrivingMeter.ui.page;

import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

public class SmsSettingActivity extends BaseActivity {
  @Override public int getLayoutId() {
    return R.layout.activity_sms_setting;
  }

  @Override public void initViews() {
    setTopBar("短信配置", false, true);
  }

  @Override public void initData() {

  }

  @Override public boolean needsLogin() {
    return false;
  }
}
