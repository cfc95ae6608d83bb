/*
 * Handles the server reply to a VIP status check on the heat map page. A successful reply sets the
 * activity's paidVip flag. It then hides the free-count row for VIP users or shows today's free
 * views for others, and notifies the optional listener. Unsuccessful replies, parse errors and
 * network failures leave the page unchanged.
 */
package app.ui.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.HotMapActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class HotMapCallback implements Callback<ResponseBody> {

    public final HotMapActivity activity;
    public final HotMapActivity.PaidVipListener callback;

    public HotMapCallback(HotMapActivity activity, HotMapActivity.PaidVipListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // is_vip_user must be a boolean in the data object. Otherwise the JSONException is
                // printed and the listener is not called.
                activity.paidVip = model.getDataJson().getBoolean("is_vip_user");
                if (activity.paidVip) {
                    activity.ll_freeCount.setVisibility(View.GONE);
                } else {
                    activity.ll_freeCount.setVisibility(View.VISIBLE);
                    activity.txt_freeCount.setText("今日可查看" + activity.getFreeCount() + "次");
                }
                // The listener may be null, and it runs only after paidVip and the views are
                // updated.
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

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

}
