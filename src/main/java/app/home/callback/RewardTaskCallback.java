/*
 * Turns the server's reply to finishing a reward task into one listener call, onFinished(error,
 * rewardEnd). Success gives a null error with the reward_end value from the response data. A
 * rejection gives the server message with false. A network or parse error gives a fixed failure
 * text with false.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import java.io.IOException;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

/**
 * Response of finishing a reward task. The listener gets null and the server's reward_end flag on
 * success, or an error message.
 */
public class RewardTaskCallback implements Callback<ResponseBody> {
    public final HomeFragment3 fragment;
    public final HomeFragment3RewardListener listener;

    public RewardTaskCallback(HomeFragment3 fragment, HomeFragment3RewardListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel resp = CookieResponseParser.parseResponse(response);
            if (resp.isSuccess()) {
                // If the response data has no boolean reward_end, getBoolean throws JSONException
                // and the catch reports the task as failed through onFailure.
                listener.onFinished(null, resp.getDataSource().getBoolean("reward_end"));
            } else {
                listener.onFinished(resp.getErrorMessage(), false);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Parse errors take the same path as transport failures, so the listener still hears
            // about the failure instead of getting no call.
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Both transport failures and parse errors end here with a fixed message and rewardEnd
        // false; the Throwable itself is not passed on.
        listener.onFinished("任务完成失败", false);
    }
}
