/*
 * Takes the monthly amounts sent by the server and writes each one into the monthData entry with
 * the same key. When an entry's key equals the month this callback was built for, its amount is
 * also shown as the month total, and the chart is redrawn. An empty or missing array shows a zero
 * total and leaves the chart data unchanged. Parse errors are only logged, and transport failures
 * dismiss loading and show a toast.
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

/**
 * Alliance module callback
 */

public class AllianceChartAmountCallback implements Callback<ResponseBody> {

	private final AllianceChartActivity activity;
	/**
	 * Key of the month whose amount goes into txt_amount_month; it is fixed per request.
	 */
	private final String monthKey;

	public AllianceChartAmountCallback(AllianceChartActivity activity, String monthKey) {
		this.activity = activity;
		this.monthKey = monthKey;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {
		activity.dismissLoading();
		try {
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {
				// parse data
				JSONArray jsonArray = rm.getDataArray();
				// With no entries the total reads as formatted 0.0 and the chart is not redrawn.
				if (jsonArray == null || jsonArray.length() == 0) {
					activity.txt_amount_month.setText(AppUtils2.formatNumber(0.0));
					return;
				}

				// Each entry needs a string "key" and a number "amount". If either is missing, a
				// JSONException stops the loop, and the entries already written stay in monthData.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					String key = object.getString("key");
					// The amount is read as a double and narrowed to float, keeping its fractional part.
					float amount = (float) object.getDouble("amount");

					// Every monthData entry with an equal key gets the amount, not only the first
					// one.
					for (int j = 0; j < activity.monthData.size(); j++) {
						if (activity.monthData.get(j).monthKey.equals(key)) {
							activity.monthData.get(j).amount = amount;
						}
						// This check sits inside the month loop, so the total is updated only when
						// monthData has at least one entry.
						if (key.equals(monthKey)) {
							activity.txt_amount_month.setText(AppUtils2.formatNumber(amount));
						}
					}

					// render chart
					AllianceChartActivity.renderChart(activity);
				}
			} else {
				// 返回错误信息
				activity.showToast(rm.getErrorMessage());
			}
		} catch (IOException e) {
			// Loading was already dismissed above, so a parse error leaves the screen without any
			// toast.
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
