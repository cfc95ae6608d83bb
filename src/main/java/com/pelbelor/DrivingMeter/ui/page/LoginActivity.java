/*
 * Sign-in screen with two paths. initData starts one-tap login, with a custom auth layout and a
 * "switch to SMS" view; the token result goes to LoginTokenListener, which can then call
 * oneKeyLogin2. Otherwise the user runs getCode and then login from the bound button clicks. Each
 * request shows a loading dialog first and hands the result to a callback class, and
 * startCountdown locks the code button for a minute. The timer that startCountdown sets is
 * cancelled in onDestroy.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.login.auth.LoginPage;
import app.login.auth.LoginViewDelegate;
import app.login.auth.SmsSwitchListener;
import app.ui.callback.LoginCallback;
import app.ui.callback.LoginDataCallback;
import app.ui.callback.LoginTokenListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录页：先试一键登录，不可用时用短信验证码登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_mobile)
    public EditText edit_mobile;
    @BindView(R.id.edit_code)
    public EditText edit_code;
    @BindView(R.id.btn_code)
    public Button btn_code;

    /**
     * Created in initData with the token listener and also handed to LoginPage, so the custom auth
     * views can work the same helper.
     */
    public PhoneNumberAuthHelper phoneAuthHelper;

    /**
     * Written only by startCountdown; onDestroy reads it to cancel the running countdown.
     */
    private CountDownTimer countDownTimer;

    @Override public int getLayoutId() { return R.layout.activity_login; }

    @Override public boolean needsLogin() { return false; }

    @Override public void initViews() { }

    // 一键登录：结果由 LoginTokenListener 处理，失败时留在本页用短信登录
    @Override public void initData() {
        // The listener gets this activity so that it can act on the token result, for example by
        // calling oneKeyLogin2.
        phoneAuthHelper = PhoneNumberAuthHelper.getInstance(context, new LoginTokenListener(this));
        LoginPage loginPage = new LoginPage(this, phoneAuthHelper);
        phoneAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_login_auth, new LoginViewDelegate(loginPage)).build());
        TextView switchView = new TextView(context);
        switchView.setText("切换到短信登录");
        // The switch view is registered under the key "switch_sms"; taps on it go to
        // SmsSwitchListener, which wraps the same LoginPage as the XML layout delegate.
        phoneAuthHelper.addAuthRegistViewConfig("switch_sms", new AuthRegisterViewConfig.Builder()
                .setView(switchView).setCustomInterface(new SmsSwitchListener(loginPage)).build());
        // The loading dialog shows while the token request runs; 5000 is passed as the request's
        // timeout in milliseconds.
        showLoading("");
        phoneAuthHelper.getLoginToken(context, 5000);
    }

    // 获取验证码，成功后 LoginCallback 启动倒计时
    public void getCode() {
        String mobile = edit_mobile.getText().toString();
        // Only the length is checked: "13800000000" passes, while 10 or 12 characters get the
        // toast and no request is sent.
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        showLoading("");
        ApiClient.getInstance().getApiService().create(UserService.class).getSMSCode(mobile).enqueue(new LoginCallback(this));
    }

    // 验证码登录
    public void login() {
        String mobile = edit_mobile.getText().toString();
        String code = edit_code.getText().toString();
        // Both checks must pass before anything is sent: an 11-character number and a code of at
        // least one character.
        if (mobile.length() != 11 || code.length() == 0) {
            showToast("请输入手机号和验证码");
            return;
        }
        showLoading("");
        // The callback receives loadingDialog together with the activity.
        ApiClient.getInstance().getApiService().create(UserService.class).login(mobile, code)
                .enqueue(new LoginDataCallback(this, loadingDialog));
    }

    // 用一键登录的 token 登录
    public void oneKeyLogin2(String token) {
        // For the token "abc" the body becomes {"token":"abc"}; Gson escapes any quotes inside the
        // token.
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        // The JSON is sent as an application/json request body, not as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        showLoading("");
        ApiClient.getInstance().getApiService().create(UserService.class).oneKeyLogin(body)
                .enqueue(new LoginDataCallback(this, loadingDialog));
    }

    // 验证码按钮倒计时 60 秒
    public static void startCountdown(final LoginActivity activity) {
        // The button stays disabled until onFinish runs, so no second code request can be started
        // during the countdown.
        activity.btn_code.setEnabled(false);
        // The timer is stored on the activity so that onDestroy can cancel it.
        activity.countDownTimer = new CountDownTimer(60000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds: with 59400 ms left the label reads "59s".
                activity.btn_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override public void onFinish() {
                activity.btn_code.setEnabled(true);
                activity.btn_code.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps onTick and onFinish from touching btn_code after the activity is
        // gone. The field is cleared before super.onDestroy runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
