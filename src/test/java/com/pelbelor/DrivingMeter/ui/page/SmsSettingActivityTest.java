package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertTrue;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.UserJobsTestBase;

public class SmsSettingActivityTest extends UserJobsTestBase {

    @Test
    public void theSmsPageOpensFromMe() {
        signIn("13911000032");
        tap("我的");
        click(R.id.cell_dxpz);
        assertTrue(startNext() instanceof SmsSettingActivity);
        assertTrue(screenText().contains("短信配置"));
    }
}
