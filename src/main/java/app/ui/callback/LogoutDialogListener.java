package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import shared.code.outline.helper.ServiceFactory;
import app.ui.dialog.CommonDialog;

import m.i0;

import p.b;
import p.d;
import p.n_2;

/**
 * Confirming logout calls the server before clearing local state.
 */
public class LogoutDialogListener implements CommonDialog.PositiveListener {

    public final SettingActivity activity;

    public LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        UserService service = (UserService) ServiceFactory.newService(UserService.class);
        b<i0> call = service.logout();
        // The response overload logs out on any reply, error or not; the Throwable overload does
        // nothing, so the user stays logged in.
        call.a(new d<i0>() {
            @Override
            public void a(b<i0> call, n_2<i0> response) {
                activity.logout();
            }
            @Override
            public void a(b<i0> call, Throwable t) {
            }
        });
    }

}
