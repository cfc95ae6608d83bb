/*
 * Handles the server reply that lists the charge modes for the order-creation screen. On success
 * it stores the decoded list on the activity and preselects the first mode, which sets the mode
 * label, the rule built from that mode and modeIndex 0. A refused request shows the server's
 * message. IO and JSON errors are passed to onFailure, so they end in the same network-error toast
 * as a transport failure.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.RuleMode;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 收费方式回调
 */
public class AllianceChargeModeCallback implements Callback<ResponseBody> {

	private final AllianceCreateOrderActivity activity;

	public AllianceChargeModeCallback(AllianceCreateOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {
		// Loading is dismissed before parsing so it disappears on every path; onFailure itself
		// never dismisses it.
		activity.dismissLoading();
		try {
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {
				activity.chargeModes = GsonUtils.fromJson(rm.getDataArray().toString(),
						new TypeToken<List<ChargeMode>>() {}.getType());
				// An empty or null list leaves the previous label, rule and index as they were.
				if (activity.chargeModes != null && activity.chargeModes.size() > 0) {
					ChargeMode mode = activity.chargeModes.get(0);
					// For example, a mode named "A" whose second title is "B" shows "A - B".
					String text = mode.getName() + " - " + mode.getModeTitle2();
					activity.txt_mode.setText(text);
					activity.rule = RuleMode.buildRuleMode(mode);
					activity.modeIndex = 0;
				}
			} else {
				activity.showToast(rm.getErrorMessage());
			}
		} catch (IOException e) {
			e.printStackTrace();
			onFailure(call, e);
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(call, e);
		}

	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.showToast(activity.getString(R.string.network_error));
	}

}
