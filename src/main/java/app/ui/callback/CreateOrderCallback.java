/*
 * Completes order creation from the driving card page. On success it stores the returned order id
 * in the config and persists the config, saves the destination when one was given, and stops
 * audio. It then opens the meter page chosen by the config style and closes the card page. On a
 * server error, a read or JSON error, or a transport failure it toasts a message and reschedules
 * any countdown timer with a 5000 ms delay and period.
 */
package app.ui.callback;

import android.os.Bundle;

import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardActivity;
import com.pelbelor.drivingmeter.R;

import app.util.ChargeModeStore;
import app.core.AppSettings;
import app.toast.audio.AudioPlayer;
import app.util.AppUtils2;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class CreateOrderCallback implements Callback<ResponseBody> {

    public final DrivingCardActivity activity;
    public final CreateOrderConfig config;
    /**
     * Destination position; when it is null no end address is saved.
     */
    public final PositionModel position;

    public CreateOrderCallback(DrivingCardActivity activity, CreateOrderConfig config, PositionModel position) {
        this.activity = activity;
        this.config = config;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel result = CookieResponseParser.parseResponse(response);
            if (result.isSuccess()) {
                // The id comes from the "_id" field of the data object; a missing field throws
                // JSONException and leads to onFailure.
                String orderId = result.getDataJson().getString("_id");
                config.setOrderId(orderId);

                // The order id is set before saving, so the stored config carries it.
                ChargeModeStore.saveCreateOrderConfig(config);
                if (position != null) {
                    AppSettings.getInstance().saveEndAddress(position);
                }

                // 停止播放
                AudioPlayer.getInstance().stop();
                // The style must be non-null here. "portrait" opens DRIVING_DIDI, the three other
                // portrait styles all open DRIVING_DIDIV2, and any other value opens the landscape
                // page.
                if (config.getStyle().equals("portrait")) {
                    // 竖屏
                    activity.openPage(AppUtils2.DRIVING_DIDI);
                } else if (config.getStyle().equals("portrait_v2")) {
                    // 竖屏
                    activity.openPage(AppUtils2.DRIVING_DIDIV2);
                } else if (config.getStyle().equals("portrait_3")) {
                    // 竖屏
                    activity.openPage(AppUtils2.DRIVING_DIDIV2);
                } else if (config.getStyle().equals("portrait_4")) {
                    // 竖屏
                    activity.openPage(AppUtils2.DRIVING_DIDIV2);
                } else {
                    // 横屏
                    Bundle bundle = new Bundle();
                    // Only this branch passes a bundle; the portrait branches open their pages
                    // without extras.
                    bundle.putBoolean("KEY_IS_LANDSCAPE", true);
                    AppUtils2.startPage(activity.context, AppUtils2.DRIVING_EDAI, bundle);
                }
                // The card page closes on every successful path, whichever page was opened.
                activity.finish();
            } else {
                // 失败
                activity.showToast(result.getErrorMessage());
                if (activity.countDownTimer != null) {
                    // A null timer means the page has none, so nothing is rescheduled.
                    activity.countDownTimer.schedule2(5000L, 5000L);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Read and JSON errors reuse the failure path, so the user sees the network error and
            // the countdown is rescheduled, just as for a dropped connection.
            onFailure(call, e);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));

        if (activity.countDownTimer != null) {
            activity.countDownTimer.schedule2(5000L, 5000L);
        }
    }
}
