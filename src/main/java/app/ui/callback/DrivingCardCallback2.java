/*
 * Handles a response that may carry a new order for the driving card page. When the server reports
 * success with a data object, the object goes to the page's new order handler and the countdown
 * timer is cancelled. Server errors are toasted. Transport failures toast the network error text
 * but leave the loading indicator shown. Read or JSON errors are only printed.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardActivity;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class DrivingCardCallback2 implements Callback<ResponseBody> {

    public final DrivingCardActivity activity;

    public DrivingCardCallback2(DrivingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel result = CookieResponseParser.parseResponse(response);
            if (result.isSuccess()) {
                JSONObject json = result.getDataJson();
                // A successful response without a data object changes nothing and leaves the
                // countdown running.
                if (json != null) {
                    DrivingCardActivity.handleNewOrder(activity, json);

                    // The timer is cancelled only after the order is handled, so if handling
                    // throws, the timer keeps running.
                    if (activity.countDownTimer != null) {
                        activity.countDownTimer.cancel();
                    }
                }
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
        activity.showToast(activity.getString(R.string.network_error));
    }
}
