/*
 * Completes saving a charge template from the edit-template screen. On success the reply's data
 * object is parsed into a ChargeMode and posted in an AllianceChargingEvent without setting the
 * edit or delete flag here; the screen then closes. A rejected reply shows the server message, and
 * parse, I/O or transport failures show a network-error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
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

public class SaveTemplateCallback implements Callback<ResponseBody> {

    public final AllianceEditTemplateActivity activity;

    public SaveTemplateCallback(AllianceEditTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // The mode is taken from the server reply, unlike the edit and delete callbacks,
                // so the event carries the saved template as the server returned it.
                ChargeMode mode = GsonUtils.fromJson(model.getDataJson().toString(), ChargeMode.class);
                EventBus.getDefault().post(new AllianceChargingEvent(mode));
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
