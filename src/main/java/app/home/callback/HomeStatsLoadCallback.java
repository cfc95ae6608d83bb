/*
 * Retrofit callback for today's totals. On success only the first report object is read: its
 * amount, rounded to two decimals by AppUtils2, and its count are stored on the fragment and
 * written to the two text views. A null or empty array changes nothing. A server refusal shows its
 * message in a timed dialog, while parse errors are only logged and transport failures are
 * ignored.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

/**
 * Today's report: the first element's amount and count become the fragment's totals. An empty
 * report leaves them at 0.
 */
public class HomeStatsLoadCallback implements Callback<ResponseBody> {
    public final HomeFragment fragment;

    public HomeStatsLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                JSONArray array = rm.getDataArray();
                if (array != null && array.length() > 0) {
                    JSONObject report = array.getJSONObject(0);
                    // Rounding happens before formatting, so the stored total and the displayed
                    // text come from the same value.
                    fragment.totalAmount = AppUtils2.roundTwoDecimals(report.getDouble("amount"));
                    fragment.orderCount = report.getInt("count");
                    fragment.txt_today_amount.setText(AppUtils2.formatNumber(fragment.totalAmount));
                    // Concatenating with an empty string turns the int into its decimal text; for
                    // example, 3 becomes "3".
                    fragment.txt_today_order.setText("" + fragment.orderCount);
                }
            } else {
                AppUtils2.showTimedDialog(fragment.context, rm.getErrorMessage());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
