/*
 * Reacts to the switch-login control by showing a self-dismissing notice and then closing the
 * one-tap login page.
 */
package app.login.auth;

import android.content.Context;

import app.util.AppUtils2;
import com.mobile.auth.gatewayauth.CustomInterface;

/**
 *
 * 取消一键登录
 *
 */
public class SmsSwitchListener implements CustomInterface {
    public final LoginPage loginPage;
    public SmsSwitchListener(LoginPage loginPage) {
        this.loginPage = loginPage;
    }
    @Override
    public void onClick(Context context) {
        // Uses the page's application context, not the context passed to onClick.
        AppUtils2.showAutoDismissDialog(loginPage.appContext,"切换到短信登录方式");
        loginPage.authHelper.quitLoginPage();
    }
}
