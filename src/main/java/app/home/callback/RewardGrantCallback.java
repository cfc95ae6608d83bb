/*
 * Reports the result of a reward-grant request for HomeFragment. A successful ResponseModel shows
 * an auto-dismissing dialog saying the reward was issued. Unsuccessful responses, parse exceptions
 * and network failures show nothing to the user.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import java.io.IOException;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

public class RewardGrantCallback implements Callback<ResponseBody> {
    public final HomeFragment fragment;

    public RewardGrantCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // IOException and JSONException from parsing are only printed.
            ResponseModel rr = CookieResponseParser.parseResponse(response);
            if (rr.isSuccess()) {
                AppUtils2.showAutoDismissDialog(fragment.context, "奖励已发放");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
