/*
 * A login-required screen that supplies only its layout; initViews and initData do nothing.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

public class AllianceDriverActivity extends BaseActivity {
	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_alliance_driver;
	}

	@Override
	public boolean needsLogin() {
		return true;
	}
}
