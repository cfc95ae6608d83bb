/*
 * Checks that the SMS settings cell on the Me tab opens the SMS settings page and that its title
 * shows.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertTrue;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;

public class SmsSettingActivityTest extends AppTestBase {

    @Test
    public void theSmsPageOpensFromMe() {
        assertTrue(fromMe("13911000032", R.id.cell_dxpz) instanceof SmsSettingActivity);
        assertTrue(screenText().contains("短信配置"));
    }
}
