/*
 * Connects LoginActivity to its layout. It fills the edit_mobile, edit_code and btn_code fields
 * and sends clicks on btn_code to getCode and clicks on btn_login to login. The two clicked views
 * are kept so that unbind can detach their listeners, clear the fields and the target, and throw
 * if it is called again.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    public View viewCode;
    public View viewLogin;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        // One lookup serves both the field and the click handler; the description text names both
        // for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'getCode'");
        target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
        viewCode = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one double tap cannot send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edit_mobile = null;
        target.edit_code = null;
        target.btn_code = null;
        // Removing the listeners frees the anonymous classes, which hold the activity through
        // target.
        viewCode.setOnClickListener(null);
        viewCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
