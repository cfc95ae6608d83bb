/*
 * Binds the close button in the custom login layout to a listener that quits the login page. Both
 * classes reach the auth helper through the LoginPage they are given.
 */
package app.login.auth;

import android.view.View;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.pelbelor.drivingmeter.R;

/**
 * 自定义控件放置
 */
public class LoginViewDelegate extends AbstractPnsViewDelegate {
    public final LoginPage loginPage;
    public LoginViewDelegate(LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onViewCreated(View view) {
        // findViewById looks in the custom view, so the layout must contain btn_close; otherwise
        // this lookup yields no view to attach to.
        findViewById(R.id.btn_close).setOnClickListener(new CloseListener(this));

    }
    public class CloseListener implements View.OnClickListener {

        public final LoginViewDelegate loginViewDelegate;

        public CloseListener(LoginViewDelegate loginViewDelegate) {

            this.loginViewDelegate = loginViewDelegate;
        }

        @Override
        public void onClick(View v) {
            // Quits through the helper held by the shared LoginPage, so the same helper that
            // opened the page closes it.
            loginViewDelegate.loginPage.authHelper.quitLoginPage();
        }
    }


}
