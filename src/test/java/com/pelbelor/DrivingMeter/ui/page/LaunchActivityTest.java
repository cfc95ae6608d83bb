package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;
import app.util.AppUtils2;

public class LaunchActivityTest extends AppTestBase {

    @Test
    public void firstStartAsksConsentAndAgreeingLeadsToLogin() {
        launch(LaunchActivity.class, null);
        runUntil("privacy dialog", () -> screenText().contains("用户协议与隐私政策"));
        click(R.id.click_positive);
        run(300);
        assertTrue(SPUtils.getInstance().getBoolean("AGREE_TO_APP"));
        assertTrue(startNext() instanceof LoginActivity);
    }

    @Test
    public void signInBySmsCodeReachesHomeWithTheServersUser() {
        Activity home = signIn("13800000001");
        assertTrue(home instanceof NavigationActivity);
        assertEquals(server.user("13800000001").get("_id").getAsString(), AppUtils2.getCurrentUser().get_id());
    }

    @Test
    public void aSignInOnAnotherPhoneLogsThisOneOut() throws Exception {
        signIn("13911000001");
        new Phone("13911000001");
        click(R.id.btn_msg); // 消息页向服务器要公告：会话已被顶替，401
        startNext();
        runUntil("forced logout", () -> AppUtils2.getCurrentUser() == null);
        assertTrue(startNext() instanceof LoginActivity);
    }
}
