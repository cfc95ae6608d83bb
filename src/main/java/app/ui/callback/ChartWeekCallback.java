/*
 * Handles the reply to the weekly statistics request for ChartActivity, mirroring the history
 * callback but writing to the week text views. Data items are summed into a total amount and a
 * total count. A server error shows its message as a toast, and a network failure shows the
 * network-error string.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.cookie.CookieResponseParser;

/**
 * 查询周统计数据回调
 */

public class ChartWeekCallback implements Callback<ResponseBody> {

    public final ChartActivity activity;

    public ChartWeekCallback(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before parsing so the loading indicator closes even when parsing throws.
        activity.dismissLoading();
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                JSONArray jsonArray = responseModel.getDataArray();
                // A null or empty array writes zeros to both week fields.
                if (jsonArray == null || jsonArray.length() == 0) {
                    ChartActivity.updateSummary(activity, activity.txt_amount_week, 0d, activity.txt_count_week, 0);
                } else {
                    double totalAmount = 0;
                    int totalCount = 0;
                    // Sums every item's amount and count: amounts 3.0 and 4.5 with counts 1 and 2
                    // give 7.5 and 3. A missing key aborts the loop with a JSONException, which is
                    // logged below, and nothing is written.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        double amount = object.getDouble("amount");
                        int count = object.getInt("count");
                        totalAmount += amount;
                        totalCount += count;
                    }
                    ChartActivity.updateSummary(activity, activity.txt_amount_week, totalAmount, activity.txt_count_week, totalCount);
                }
            } else {
                activity.showToast(responseModel.getErrorMessage());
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
        activity.showToast(activity.getString(R.string.network_error));
    }
}
