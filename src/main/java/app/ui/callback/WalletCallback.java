/*
 * Handles the server reply to a wallet payment request and starts the payment that matches the
 * activity's payType. Type 1 hands the data object to the activity's WeChat pay starter. Type 2
 * reads url_param and runs AliPayRunnable2 on a new thread. Error replies show the server message
 * as a toast.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.WalletActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class WalletCallback implements Callback<ResponseBody> {

    public final WalletActivity activity;

    public WalletCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Loading closes on every reply, and in onFailure too, before the result is inspected.
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // A successful reply with any payType other than 1 or 2 starts nothing.
                if (activity.payType == 1) {
                    JSONObject json = model.getDataJson();
                    WalletActivity.startWxPay(activity, json);
                } else if (activity.payType == 2) {
                    String urlParam = model.getDataJson().getString("url_param");
                    AliPayRunnable2 runnable = new AliPayRunnable2(activity, urlParam);
                    // A separate thread is needed because AliPayRunnable2 calls the blocking
                    // payV2.
                    new Thread(runnable).start();
                }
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
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.dismissLoading();
    }

}
