/*
 * Confirms logout from the settings page. It sends a logout request and calls the activity's
 * logout once an HTTP response arrives.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.network.ServiceFactory;
import app.ui.dialog.CommonDialog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutDialogListener implements CommonDialog.PositiveListener {

    public final SettingActivity activity;

    public LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        UserService service = ServiceFactory.newService(UserService.class);
        Call<ResponseBody> call = service.logout();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit calls onResponse for any HTTP reply, including error status codes, so
                // logout proceeds even when the server rejects the request. Only a network failure
                // skips activity.logout.
                activity.logout();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

}
