/*
 * Checks that each row of the page for keeping the app running opens the right system settings
 * page. These are battery-optimisation exemption and notification settings for this app's package,
 * and a maker's auto-start manager. The test adds only the Huawei auto-start page to the package
 * manager, so that page is the one found.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.testing.AppTestBase;

public class TestingPermissionActivityTest extends AppTestBase {

    @Test
    public void eachRowOpensTheSystemPageThatKeepsTheAppRunning() {
        Application app = RuntimeEnvironment.getApplication();
        fromMe("13911000026", R.id.cell_cjwt);

        click(R.id.btn_白名单);
        // The battery row asks to exempt this package from battery optimisation.
        Intent battery = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app.getPackageName(), battery.getDataString());
        click(R.id.btn_通知栏);
        Intent notices = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notices.getAction());
        assertEquals(app.getPackageName(), notices.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // 这台手机是华为：只有华为的自启动管理页
        ComponentName huawei = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(huawei);
        // With activity checks on, an intent with no matching activity fails to start, so only the
        // Huawei page that was added can open.
        shadowOf(app).checkActivities(true);
        click(R.id.btn_后台运行);
        tap("去设置");
        assertEquals(huawei, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
