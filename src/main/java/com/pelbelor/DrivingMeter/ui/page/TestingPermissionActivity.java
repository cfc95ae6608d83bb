/*
 * Screen that gives BaseActivity its layout and top bar title, loads no data, and needs a
 * logged-in user. Its buttons are wired by TestingPermissionActivity_ViewBinding.
 */
package com.pelbelor.DrivingMeter.ui.page;

import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

public class TestingPermissionActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_testing_permission;
    }

    @Override
    public void initViews() {
        setTopBar("开启稳定运行权限",false,true);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean needsLogin() {
        return true;
    }


}
