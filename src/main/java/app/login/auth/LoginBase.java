/*
 * Holds the state shared by the login screen classes: the host activity, its application context
 * and the phone-number auth helper that drives the login page.
 */
package app.login.auth;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public  abstract class LoginBase {
    public Activity activity;
    public Context appContext;
    public int loginMode ;
    public int loginState ;
    public PhoneNumberAuthHelper authHelper;

    public LoginBase(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        // The application context is read from the activity at construction, so the activity must
        // be non-null.
        this.appContext = activity.getApplicationContext();
        this.authHelper = authHelper;
    }
}
