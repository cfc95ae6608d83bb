/*
 * Handles the monthly report response for the chart page, first hiding the loading indicator. When
 * no rows arrive it resets the month summary to zero. Otherwise it writes each row's amount and
 * count into the page's matching monthly entries, refreshes the summary for the row whose key
 * equals the selected mode, and redraws both charts. Server errors are toasted, transport failures
 * show the network error text, and read or JSON errors are only printed.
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

public class ChartDataCallback implements Callback<ResponseBody> {

    public final ChartActivity activity;
    /**
     * Key of the selected month; the row whose key equals it feeds the summary text.
     */
    public final String mode;
    public ChartDataCallback(ChartActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // 隐藏加载动画
        activity.dismissLoading();
        try {
            ResponseModel result = CookieResponseParser.parseResponse(response);
            if (result.isSuccess()) {
                // 成功
                JSONArray json = result.getDataArray();
                if (json == null || json.length() == 0) {
                    // 没有数据重置显示
                    ChartActivity.updateSummary(activity, activity.txt_amount_month, 0, activity.txt_count_month, 0);
                } else {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject obj = json.getJSONObject(i);
                        // A missing key, amount or count field throws JSONException, which stops
                        // the remaining rows while earlier rows stay applied.
                        String key = obj.getString("key");
                        double amount = obj.getDouble("amount");
                        int count = obj.getInt("count");

                        // monthlyCounts is read at the same index j, so it must be at least as
                        // long as monthlyAmounts.
                        for (int j = 0; j < activity.monthlyAmounts.size(); j++) {
                            if (activity.monthlyAmounts.get(j).monthKey.equals(key)) {
                                activity.monthlyAmounts.get(j).value = (float) amount;
                            }
                            if (activity.monthlyCounts.get(j).monthKey.equals(key)) {
                                activity.monthlyCounts.get(j).value = count;
                            }
                            // This test does not depend on j, so a matching row refreshes the
                            // summary once per monthly entry, each time with the same values.
                            if (key.equals(mode)) {
                                // 当前选择的
                                ChartActivity.updateSummary(activity, activity.txt_amount_month, amount, activity.txt_count_month, count);
                            }
                        }

                        // Both charts are rebuilt after every row, so once the loop ends the
                        // drawing reflects all rows.
                        ChartActivity.setupChart(activity, activity.lineChart, activity.monthlyAmounts, true);
                        ChartActivity.setupChart(activity, activity.countChart, activity.monthlyCounts, false);
                    }
                }
            } else {
                // 失败
                activity.showToast(result.getErrorMessage());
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
