/*
 * Shows this week's alliance earnings on the chart screen. After the loading indicator is hidden,
 * the reply is parsed by CookieResponseParser. A successful model has its data array summed into
 * txt_amount_week via AppUtils2.formatNumber. An unsuccessful one shows its error message as a
 * toast. It follows the same steps as the history callback but writes a different text view.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceChartActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 联盟获取本周收益回调 */
public class AllianceChartWeekCallback implements Callback<ResponseBody> {

    public final AllianceChartActivity activity;

    public AllianceChartWeekCallback(AllianceChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The indicator is hidden up front, so it also goes away when a parse exception below is
        // only logged.
        activity.dismissLoading();
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                // Sums every entry's amount; null or empty data shows 0. Example: amounts
                // 120 and 80 pass 200.0 to formatNumber.
                double amount = 0.0;
                JSONArray amounts = responseModel.getDataArray();
                if (amounts == null || amounts.length() == 0) {
                    activity.txt_amount_week.setText(AppUtils2.formatNumber(0.0));
                } else {
                    for (int i = 0; i < amounts.length(); i++) {
                        // A missing or non-numeric amount throws JSONException, which is logged.
                        // The previous text is then kept.
                        JSONObject data = amounts.getJSONObject(i);
                        amount += data.getDouble("amount");
                    }
                    activity.txt_amount_week.setText(AppUtils2.formatNumber(amount));
                }
            } else {
                activity.showToast(responseModel.getErrorMessage());
            }
        } catch (IOException e) {
            // An IOException is logged without a toast, unlike onFailure, so no message reaches
            // the user when the body cannot be read.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
