// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), not served here: one-key sign-in
// needs the carrier's network, so every request reports that the service is unavailable through
// TokenResultListener.onTokenFailed, and the app offers its SMS-code sign-in. The login page is never shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    static PhoneNumberAuthHelper instance;
    TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int type) {
        unavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        unavailable();
    }

    void unavailable() {
        final TokenResultListener l = listener;
        final TokenRet ret = new TokenRet();
        ret.code = "600008";
        ret.msg = "本机号码认证不可用：没有运营商移动网络";
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onTokenFailed(new Gson().toJson(ret)));
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
