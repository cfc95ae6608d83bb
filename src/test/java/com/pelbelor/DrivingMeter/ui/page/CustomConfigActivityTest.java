package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;
import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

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
        HomeFragment home = (HomeFragment) ((NavigationActivity) startNext()).fragments.get(0);
        run(500);
        assertEquals("李记代驾", home.app_title.getText().toString());
        assertEquals(View.INVISIBLE, home.app_title.getVisibility());
        assertEquals(View.GONE, home.ll_today.getVisibility());
    }
}
