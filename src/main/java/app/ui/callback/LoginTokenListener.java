/*
 * Handles the results of one-tap phone login token requests. A failure logs the raw text and hides
 * both loading indicators. It then finishes the page when the parsed code is "700000", or
 * otherwise shows a timed dialog pointing to verification code login, and finally quits the auth
 * page. A success hides loading and passes the token to oneKeyLogin2 when the code is "600000";
 * code "600001" is only logged.
 */
package app.ui.callback;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.pelbelor.DrivingMeter.ui.page.LoginActivity;

import app.toast.AppLog;
import app.util.AppUtils2;

public class LoginTokenListener implements TokenResultListener {

    public final LoginActivity activity;

    public LoginTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenFailed(String s) {
        AppLog.print("获取token失败：" + s);
        activity.dismissLoading();
        activity.phoneAuthHelper.hideLoginLoading();
        try {
            TokenRet tokenRet = TokenRet.fromJson(s);
            if ("700000".equals(tokenRet.getCode())) {
                activity.finish();
            } else {
                // The dialog is skipped when the page is already finishing.
                if (!activity.isFinishing()) {
                    AppUtils2.showTimedDialog(activity.context, "一键登录失败，请使用验证码模式登录");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the auth page is closed whether or not parsing succeeded.
        activity.phoneAuthHelper.quitLoginPage();
    }

    @Override
    public void onTokenSuccess(String s) {
        activity.dismissLoading();
        AppLog.print("获取token成功：");
        try {
            TokenRet tokenRet = TokenRet.fromJson(s);
            if ("600001".equals(tokenRet.getCode())) {
                AppLog.log(3, "TAG", "唤起授权页成功：" + s);
            }
            // The two code checks are independent, so each response is compared against both
            // codes.
            if ("600000".equals(tokenRet.getCode())) {
                AppLog.log(3, "TAG", "获取token成功：" + tokenRet.getCode());
                activity.oneKeyLogin2(tokenRet.getToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
