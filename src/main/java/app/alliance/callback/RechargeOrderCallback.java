/*
 * Handles the reply to a recharge order from the second recharge screen and starts payment for it.
 * On success, paymentType 1 hands the reply's data object to startWeixinPay. Type 2 takes
 * url_param and runs AlipayRechargeRunnable on its own thread, and other values do nothing. A
 * rejected reply shows the server message, while I/O and JSON errors show the payment-error toast.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity2;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeOrderCallback implements Callback<ResponseBody> {

    public final AllianceRechargeActivity2 activity;

    public RechargeOrderCallback(AllianceRechargeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                if (activity.paymentType == 1) {
                    JSONObject dataObject = model.getDataJson();
                    AllianceRechargeActivity2.startWeixinPay(activity, dataObject);
                } else if(activity.paymentType==2){
                    // getString throws JSONException if "url_param" is absent. A message is
                    // shown, and no payment starts.
                    String info = model.getDataJson().getString("url_param");
                    Runnable runnable = new AlipayRechargeRunnable(activity, info);
                    // The worker thread keeps the blocking Alipay call off the UI thread; the
                    // runnable returns to the UI thread through runOnUiThread for its toast.
                    new Thread(runnable).start();
                }
            } else {
                activity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.wallet_pay_error));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.wallet_pay_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure only closes the loading indicator, without any message.
        activity.dismissLoading();
    }
}
