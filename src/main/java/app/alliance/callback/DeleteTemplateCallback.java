package app.alliance.callback;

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
 * Handles the response to deleting a charge template.
 */
public class DeleteTemplateCallback implements p.d<m.i0> {

    public final AllianceEditTemplateActivity activity;
    public final ChargeMode mode;

    public DeleteTemplateCallback(AllianceEditTemplateActivity activity, ChargeMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void a(p.b<m.i0> call, p.n_2<m.i0> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // The event carries the locally held mode, flagged with delete=true, since no data
                // is read from the response.
                AllianceChargingEvent event = new AllianceChargingEvent(mode);
                event.delete = true;
                c.b().b(event);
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
