/*
 * Covers start-up and session handling. The tests check first-run consent leading to login, a
 * launch page that is left early, and that an expiring session cookie is kept. They also check
 * that signing in reaches the home tabs, and that this phone is logged out when the same number
 * signs in elsewhere.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;
import com.pelbelor.drivingmeter.R;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.network.cookie.PersistentCookieJar;
import app.testing.AppTestBase;
import app.util.AppUtils2;

public class LaunchActivityTest extends AppTestBase {

    @Test
    public void firstStartAsksConsentAndAgreeingLeadsToLogin() {
        launch(LaunchActivity.class, null);
        runUntil("privacy dialog", () -> screenText().contains("用户协议与隐私政策"));
        click(R.id.click_positive);
        run(300);
        // Agreeing is remembered under AGREE_TO_APP; the next test sets this key up front.
        assertTrue(SPUtils.getInstance().getBoolean("AGREE_TO_APP"));
        assertTrue(startNext() instanceof LoginActivity);
    }

    @Test
    public void leavingTheLaunchPageBeforeItMovesOnOpensNothingLater() {
        SPUtils.getInstance().put("AGREE_TO_APP", true);
        // The launch page is finished at once; 1500 ms later nothing may have been started from
        // it.
        launch(LaunchActivity.class, null).finish();
        run(1500);
        assertNull(startNext());
    }

    @Test
    public void aSessionCookieWithAnExpiryIsSentBack() {
        PersistentCookieJar jar = new PersistentCookieJar(RuntimeEnvironment.getApplication());
        HttpUrl url = HttpUrl.get("http://127.0.0.1/");
        Cookie session = new Cookie.Builder().name("dm_session").value("s1").domain("127.0.0.1")
                .expiresAt(System.currentTimeMillis() + 86400000L).build();
        jar.saveFromResponse(url, Collections.singletonList(session));
        assertEquals("s1", jar.loadForRequest(url).get(0).value());
    }

    @Test
    public void signInBySmsCodeReachesHomeWithTheServersUser() {
        Activity home = signIn("13800000001");
        assertTrue(home instanceof NavigationActivity);
        // The stored current user must be the server's record for that number, matched by _id.
        assertEquals(server.user("13800000001").get("_id").getAsString(), AppUtils2.getCurrentUser().get_id());
    }

    @Test
    public void aSignInOnAnotherPhoneLogsThisOneOut() throws Exception {
        signIn("13911000001");
        // Signs the same number in on a second Phone.
        new Phone("13911000001");
        click(R.id.btn_msg); // 消息页向服务器要公告：会话已被顶替，401
        startNext();
        // Polls, because the logout follows the failed request asynchronously.
        runUntil("forced logout", () -> AppUtils2.getCurrentUser() == null);
        assertTrue(startNext() instanceof LoginActivity);
    }
}
