/*
 * Handles the reply to submitting a dispatched order. On success it shows a self-dismissing dialog
 * if the screen is still alive, then resets the form and hides the keyboard. A refused request
 * shows the server's message, while IO and JSON errors show the network-error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.KeyboardUtils;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 创建订单
 */

public class AllianceCreateOrderCallback implements Callback<ResponseBody> {

	private final AllianceCreateOrderActivity activity;

	public AllianceCreateOrderCallback(AllianceCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {

		// Loading is dismissed first so it goes away on success, on refusal and on parse errors
		// alike.
		activity.dismissLoading();
		try {
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {
				// A dialog needs a live window, so it is skipped while finishing; the form is
				// still reset.
				if (!activity.isFinishing()) {
					AppUtils2.showAutoDismissDialog(activity.context, "派单成功");
				}
				AllianceCreateOrderActivity.resetForm(activity); // 清空数据
				KeyboardUtils.hideSoftInput(activity); // 关闭软键盘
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
		// Retrofit calls this directly rather than through onResponse, so loading must be
		// dismissed here too.
		activity.dismissLoading();
		activity.showToast(activity.getString(R.string.network_error));
	}

}
