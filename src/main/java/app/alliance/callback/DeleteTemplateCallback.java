/*
 * Completes a template-delete request from the edit-template screen. On success it posts an
 * AllianceChargingEvent for the given ChargeMode with delete set, then closes the screen. A
 * rejected reply shows the server message, and parse or transport errors show a network-error
 * toast, leaving the screen open.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceChargingEvent;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceEditTemplateActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;

import java.io.IOException;

import org.json.JSONException;

import org.greenrobot.eventbus.EventBus;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteTemplateCallback implements Callback<ResponseBody> {

    public final AllianceEditTemplateActivity activity;
    /**
     * The event carries this mode as passed in at construction; the reply body's data is not read
     * for it.
     */
    public final ChargeMode mode;

    public DeleteTemplateCallback(AllianceEditTemplateActivity activity, ChargeMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // The flag is set before posting because EventBus subscribers can run during post
                // on this thread. Posting happens before finish, so the event goes out while the
                // screen is still open.
                AllianceChargingEvent event = new AllianceChargingEvent(mode);
                event.delete = true;
                EventBus.getDefault().post(event);
                activity.finish();
            } else {
                activity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
