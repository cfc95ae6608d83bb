/*
 * Handles the reply to sending an announcement. On success it clears the title and content inputs
 * and, if the screen is still alive, shows an auto-dismissing confirmation dialog. A refused
 * request shows the server's message, while IO and JSON errors show the network-error toast.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceNoticeActivity;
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
 * 公告回调
 */
public class AllianceNoticeCallback implements Callback<ResponseBody> {

	private final AllianceNoticeActivity activity;

	public AllianceNoticeCallback(AllianceNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {

		activity.dismissLoading();
		try {
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {
				// The inputs are cleared only on success, so after a refusal or error the typed
				// text stays for another attempt.
				activity.et_title.setText("");
				activity.et_content.setText("");
				if (!activity.isFinishing()) {
					AppUtils2.showAutoDismissDialog(activity.context, "公告已发送，请在首页消息中心内查看。");
				}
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
		// Retrofit calls this directly, so loading is dismissed here as well as in onResponse.
		activity.dismissLoading();
		activity.showToast(activity.getString(R.string.network_error));
	}
}
