package app.ui.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.HotMapActivity;

import java.io.IOException;

import m.i0;

import org.json.JSONException;

import p.b;
import p.d;
import p.n_2;

import app.network.cookie.CookieResponseParser;

public class HotMapCallback implements d<i0> {

    public final HotMapActivity activity;
    public final HotMapActivity.PaidVipListener callback;

    public HotMapCallback(HotMapActivity activity, HotMapActivity.PaidVipListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(b<i0> call, n_2<i0> response) {
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // is_vip_user decides whether the free-count bar shows; a missing key throws
                // JSONException and nothing updates.
                activity.paidVip = model.getDataJson().getBoolean("is_vip_user");
                if (activity.paidVip) {
                    activity.ll_freeCount.setVisibility(View.GONE);
                } else {
                    activity.ll_freeCount.setVisibility(View.VISIBLE);
                    activity.txt_freeCount.setText("今日可查看" + activity.getFreeCount() + "次");
                }
                // callback is optional and runs only after a successful check.
                if (callback != null) {
                    callback.onVipChecked();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so paidVip keeps its previous value.
     */
    @Override
    public void a(b<i0> call, Throwable t) {
    }

}
