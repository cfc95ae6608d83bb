/*
 * Loads the recharge goods catalogue. On success it decodes the "value" member of the data object
 * into activity.goods. It then initialises and builds the type, day and count tag groups in that
 * order and finally calls updatePrice(0). A refused request shows the server's message, while IO
 * and JSON errors show the network-error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.AllianceGoods;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 充值
 */

public class AllianceRechargeCallback implements Callback<ResponseBody> {

	private final AllianceRechargeActivity activity;

	public AllianceRechargeCallback(AllianceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {
		try {
			// Loading is not dismissed anywhere in onResponse; only onFailure dismisses it.
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {

				// decode goods
				activity.goods = GsonUtils.fromJson(rm.getDataJson().get("value").toString(), AllianceGoods.class);

				// init tags
				AllianceRechargeActivity.initTypeTags(activity);
				// Each group is initialised before it is built, because the build step works from
				// what the init step prepared.
				activity.buildTypeTags();
				AllianceRechargeActivity.initDayTags(activity);
				activity.buildDayTags();
				AllianceRechargeActivity.initCountTags(activity);
				activity.buildCountTags();

				// The selection listeners call updatePrice with 3 and 1; how the argument is used
				// is decided inside the activity.
				activity.updatePrice(0);
			} else {
				// 返回错误信息
				activity.showToast(rm.getErrorMessage());
			}
		} catch (IOException e) {
			e.printStackTrace();
			activity.showToast(activity.getString(R.string.network_error));
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast(activity.getString(R.string.network_error));
		}

	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.dismissLoading();
		activity.showToast(activity.getString(R.string.network_error));
	}
}
