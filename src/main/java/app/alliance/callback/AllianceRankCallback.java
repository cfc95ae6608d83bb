/*
 * Loads the ranking list for the rank screen. A refresh callback (append false) empties
 * activity.reports before adding the decoded page, while load-more appends to it. Every outcome
 * stops the matching refresh-view animation and updates the empty state. A refresh also copies the
 * last refresh time into the static lastRefreshTime. IO and JSON errors are passed to onFailure,
 * so they end in the network-error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Report;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRankActivity;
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
 * 排行榜
 */
public class AllianceRankCallback implements Callback<ResponseBody> {

	private final AllianceRankActivity activity;
	/**
	 * True for load-more, false for refresh; it decides whether old reports are cleared and which
	 * animation is stopped.
	 */
	private final boolean append;

	public AllianceRankCallback(AllianceRankActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {
		// Loading is dismissed only on this path; when Retrofit calls onFailure directly, it is
		// not dismissed.
		activity.dismissLoading();
		try {
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {
				if (!this.append) {
					// removeAll with the list itself empties it in place, keeping the same list
					// object.
					activity.reports.removeAll(activity.reports);
				}

				List<Report> list =
						GsonUtils.fromJson(rm.getDataArray().toString(), new TypeToken<List<Report>>() {}.getType());
				activity.reports.addAll(list);

				// 刷新列表
				AllianceRankActivity.refreshEmptyState(activity);

				if (this.append) {
					activity.refreshView.stopLoadMore();
				} else {
					activity.refreshView.stopRefresh();
					AllianceRankActivity.lastRefreshTime = activity.refreshView.getLastRefreshTime();
				}
			} else {
				// 返回错误信息
				activity.showToast(rm.getErrorMessage());
				// On a refusal the old reports remain, even for a refresh.
				if (this.append) {
					activity.refreshView.stopLoadMore();
				} else {
					activity.refreshView.stopRefresh();
					AllianceRankActivity.lastRefreshTime = activity.refreshView.getLastRefreshTime();
				}
				AllianceRankActivity.refreshEmptyState(activity);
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
		if (this.append) {
			activity.refreshView.stopLoadMore();
		} else {
			activity.refreshView.stopRefresh();
			// lastRefreshTime is static, so it is shared across rank screen instances.
			AllianceRankActivity.lastRefreshTime = activity.refreshView.getLastRefreshTime();
		}
		AllianceRankActivity.refreshEmptyState(activity);
	}

}
