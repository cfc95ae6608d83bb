/*
 * Confirms an account deletion: when the user presses the dialog's positive button, a loading
 * indicator is shown and a delete request is sent through the shared API client. The server reply
 * is parsed into a ResponseModel. A successful reply logs the user out of the About page. Any
 * other outcome keeps the session and shows a toast instead.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.page.AboutActivity;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;
import app.ui.dialog.CommonDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountDeleteDialogListener implements CommonDialog.PositiveListener {
    public final AboutActivity activity;

    public AccountDeleteDialogListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        // Every callback path below calls dismissLoading first, so the indicator shown here is
        // cleared whatever the request returns.
        activity.showLoading("");
        // The call is enqueued asynchronously; Retrofit on Android delivers both callbacks on the
        // main thread, which is why they can touch the activity's views directly.
        ApiClient.getInstance().getApiService().create(UserService.class).destroy(true).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                activity.dismissLoading();
                try {
                    ResponseModel model = CookieResponseParser.parseResponse(response);
                    // Only an explicit success flag logs out; a parsed reply without it shows the
                    // server's own error text and the user stays signed in.
                    if (model.isSuccess()) {
                        activity.logout();
                    } else {
                        activity.showToast(model.getErrorMessage());
                    }
                } catch (IOException e) {
                    // Parse failures show a general error and do not log out.
                    e.printStackTrace();
                    activity.showToast(activity.getString(R.string.network_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showToast(activity.getString(R.string.network_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives at all (for example no connection), as
                // opposed to an error reply, which goes through onResponse.
                activity.dismissLoading();
                activity.showToast(activity.getString(R.string.network_error));
            }
        });
    }
}
