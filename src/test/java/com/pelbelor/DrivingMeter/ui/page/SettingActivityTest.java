/*
 * Checks the system settings page opened from the Me tab. One test flips two switches, checks
 * where each is stored, logs out, and checks that the old session is refused by the server. The
 * other opens the About page, checks the version text, and deletes the account, which signs the
 * user out and removes them from the server.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.core.AppSettings;
import app.testing.AppTestBase;
import app.util.AppUtils2;
import okhttp3.HttpUrl;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void settingsAreStoredAndLogoutEndsTheSession() throws Exception {
        fromMe("13911000023", R.id.cell_xtsz);
        click(R.id.sv_tts);
        // Text to speech was on and is now off; quick adjust was off and is now on.
        click(R.id.sv_quick_adjust);
        assertFalse(AppSettings.getInstance().isTtsEnabled());
        assertTrue(SPUtils.getInstance().getBoolean("ADJUST_ENABLE_QUICK_KEY"));

        // Copies the app's cookies for the server into a separate client, so the old session can
        // be tried after logout.
        Phone session = new Phone(null); // App 当前的会话
        session.cookies.addAll(app().cookieJar().loadForRequest(HttpUrl.get(server.baseUrl())));
        click(R.id.btn_logout);
        tap("退出登录");
        runUntil("logged out", () -> AppUtils2.getCurrentUser() == null);
        assertTrue(startNext() instanceof LoginActivity);
        // After logout, the server refuses the old session's cookies with a sign-in message.
        assertEquals("请先登录", reply(session.http, "GET", "info", null, false).get("msg").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndDeletesTheAccount() {
        String m = "13911000024";
        fromMe(m, R.id.cell_xtsz);
        click(R.id.ll_about);
        AboutActivity about = (AboutActivity) startNext();
        assertTrue(about.txt_app_version.getText().toString().startsWith("v1"));
        click(R.id.ll_destroy);
        tap("注销");
        runUntil("logged out", () -> AppUtils2.getCurrentUser() == null);
        assertTrue(startNext() instanceof LoginActivity);
        // The user record is gone, so looking it up throws.
        assertThrows(RuntimeException.class, () -> server.user(m));
    }
}
