/*
 * Handles the response to the login request that starts a countdown. It hides the loading
 * indicator, starts the page countdown when the server reports success, and toasts the server
 * message otherwise. Read and JSON errors are only printed.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.LoginActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class LoginCallback implements Callback<ResponseBody> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();

        try {
            ResponseModel result = CookieResponseParser.parseResponse(response);
            if (result.isSuccess()) {
                // 启动倒计时
                LoginActivity.startCountdown(activity);
            } else {
                // 失败
                activity.showToast(result.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only the indicator is hidden; no countdown starts and no message is shown, so the page
        // stays as it was before the request.
        activity.dismissLoading();
    }
}
