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

import o.b.a.c;

/**
 * Handles the response to saving a new charge template.
 */
public class SaveTemplateCallback implements p.d<m.i0> {

    public final AllianceEditTemplateActivity activity;

    public SaveTemplateCallback(AllianceEditTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(p.b<m.i0> call, p.n_2<m.i0> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // Unlike the edit and delete callbacks, the event carries the mode as returned by
                // the server, not the local copy.
                ChargeMode mode = GsonUtils.fromJson(model.getDataJson().toString(), ChargeMode.class);
                c.b().b(new AllianceChargingEvent(mode));
                // The screen closes only on success. Otherwise it stays open and shows the
                // server's error message.
                activity.finish();
            } else {
                activity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(p.b<m.i0> call, Throwable t) {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
