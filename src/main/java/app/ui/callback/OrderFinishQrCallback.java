/*
 * Fetches the payment QR codes shown when an order is finished. On success, two strings are read
 * from the reply's data object and stored on the activity, one for Alipay and one for WeChat. Both
 * are then passed to updatePayQrCodes. Error replies show the server message, while parse errors
 * and network failures show the general network error.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.OrderFinishActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFinishQrCallback implements Callback<ResponseBody> {
    public final OrderFinishActivity activity;

    public OrderFinishQrCallback(OrderFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // getString throws JSONException when a key is missing, which leads to the network
                // error toast.
                org.json.JSONObject dataJson = model.getDataJson();
                // Assignments run in order: if alipay_qr_code is present but wx_qr_code is
                // missing, alipayQrCodeJson is already updated, wxQrCodeJson is not, and
                // updatePayQrCodes is skipped.
                activity.alipayQrCodeJson = dataJson.getString("alipay_qr_code");
                activity.wxQrCodeJson = dataJson.getString("wx_qr_code");
                // Reached only when both keys were read.
                OrderFinishActivity.updatePayQrCodes(activity, activity.alipayQrCodeJson, activity.wxQrCodeJson);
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
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Both failure paths clear the loading indicator before the toast.
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
