/*
 * Handles the reply to the history statistics request for ChartActivity. A successful reply's data
 * array is summed into a total amount and a total count, which updateSummary writes to the history
 * text views. A server error is shown as a toast, and a network failure shows the network-error
 * string.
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
 * 查询历史统计数据回调
 */

public class ChartHistoryCallback implements Callback<ResponseBody> {
    public final ChartActivity activity;

    public ChartHistoryCallback(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Closed first so the loading indicator goes away on every path, including the parse
        // errors caught below.
        activity.dismissLoading();
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                JSONArray jsonArray = responseModel.getDataArray();
                // No data is shown as zero rather than leaving the old figures on screen: an empty
                // array shows amount 0 and count 0.
                if (jsonArray == null || jsonArray.length() == 0) {
                    ChartActivity.updateSummary(activity, activity.txt_amount_history, 0d, activity.txt_count_history, 0);
                } else {
                    double totalAmount = 0;
                    int totalCount = 0;
                    // Each item must have numeric amount and count keys; a missing key throws
                    // JSONException and no summary is written. Example: items {12.5, 2} and {7.5,
                    // 1} give 20.0 and 3.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        double amount = object.getDouble("amount");
                        int count = object.getInt("count");
                        totalAmount += amount;
                        totalCount += count;
                    }
                    ChartActivity.updateSummary(activity, activity.txt_amount_history, totalAmount, activity.txt_count_history, totalCount);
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
