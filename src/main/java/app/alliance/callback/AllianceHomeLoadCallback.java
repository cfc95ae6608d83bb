/*
 * Fills in today's totals on the alliance home page from a statistics response. The first element
 * of the returned data array supplies an amount and an order count, which are stored on the
 * activity and passed to showTodayStats. A missing or empty array shows zeros instead. Server
 * errors are toasted, while parse failures are only logged.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceHomeActivity;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取今日统计信息回调
 */
public class AllianceHomeLoadCallback implements Callback<ResponseBody> {

    public final AllianceHomeActivity homeActivity;

    public AllianceHomeLoadCallback(AllianceHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                JSONArray array = model.getDataArray();
                // Null and empty are treated alike, and only the first element is read: for
                // [{"amount":12.5,"count":3}, ...] the page shows 12.5 and 3 and ignores the rest.
                if (array != null && array.length() != 0) {
                    JSONObject json = array.getJSONObject(0);
                    homeActivity.todayAmount = json.getDouble("amount");
                    homeActivity.todayOrderCount = json.getInt("count");
                    AllianceHomeActivity.showTodayStats(homeActivity, homeActivity.todayAmount, homeActivity.todayOrderCount);
                } else {
                    // The zero case leaves todayAmount and todayOrderCount untouched, so they keep
                    // any earlier values.
                    AllianceHomeActivity.showTodayStats(homeActivity, 0, 0);
                }
            } else {
                homeActivity.showToast(model.getErrorMessage());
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
