/*
 * Sets an app title of its own and flips three switches on the custom-config page, then restarts
 * from LaunchActivity. It checks that the home tab keeps the title text but hides it, and also
 * hides the today block. Then a tap on the permission status must open the app-details system
 * settings.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;
import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.testing.AppTestBase;

public class CustomConfigActivityTest extends AppTestBase {

    @Test
    public void theOldHomeWithOwnTitleAndNoTodayAmountAfterARestart() {
        fromMe("13911000028", R.id.cell_zdy);
        click(R.id.txt_app_title);
        enter("李记代驾");
        tap("确定");
        click(R.id.sv_money);
        click(R.id.sv_app_title);
        click(R.id.sv_lbsy);

        launch(LaunchActivity.class, null); // 重启 App
        run(1500);
        // fragments.get(0) is taken as the home tab; the extra 500 ms lets it fill its views.
        HomeFragment home = (HomeFragment) ((NavigationActivity) startNext()).fragments.get(0);
        run(500);
        assertEquals("李记代驾", home.app_title.getText().toString());
        assertEquals(View.INVISIBLE, home.app_title.getVisibility());
        assertEquals(View.GONE, home.ll_today.getVisibility());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the permission request at start
        click(R.id.txt_permission_status);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
