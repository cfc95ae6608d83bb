/*
 * Extends the shared login state with the package name of the host activity.
 */
package app.login.auth;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.nirvana.tools.core.AppUtils;

/**
 * ui
 */
public class LoginPage extends LoginBase {
    public String packageName;
    public LoginPage(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity,authHelper);
        // The name is read once, when the page is built, and kept for the page's lifetime.
        packageName = AppUtils.getPackageName(this.activity);
    }



}
