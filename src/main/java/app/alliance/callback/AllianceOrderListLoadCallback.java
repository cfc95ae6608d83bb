/*
 * Fills the alliance order list for both pull-to-refresh and load-more. A refresh callback empties
 * activity.orders before adding the decoded page, while a load-more callback appends to it. Every
 * outcome stops the matching refresh-view animation and redraws the list. A refresh also copies
 * the view's last refresh time into the static refreshDelay. IO and JSON errors go through
 * onFailure, so they show the network-error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceOrderListActivity;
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
 * 订单回调
 */
public class AllianceOrderListLoadCallback implements Callback<ResponseBody> {

	private final AllianceOrderListActivity activity;
	/**
	 * True for load-more, false for refresh; it selects both how the list is updated and which
	 * animation is stopped.
	 */
	private final boolean append;

	public AllianceOrderListLoadCallback(AllianceOrderListActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {

		try {
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {
				if (!this.append) {
					// removeAll with the list itself empties it in place, so the activity keeps
					// the same list object.
					activity.orders.removeAll(activity.orders);
				}

				List<RemoteOrder> list =
						GsonUtils.fromJson(rm.getDataArray().toString(), new TypeToken<List<RemoteOrder>>() {}.getType());
				activity.orders.addAll(list);

				// 刷新列表
				AllianceOrderListActivity.refreshList(activity);

				// Load-more stops only its footer animation; a refresh stops the header and
				// records its time in the shared static field.
				if (this.append) {
					activity.refreshView.stopLoadMore();
				} else {
					activity.refreshView.stopRefresh();
					AllianceOrderListActivity.refreshDelay = activity.refreshView.getLastRefreshTime();
				}
			} else {
				// 返回错误信息
				activity.showToast(rm.getErrorMessage());
				// On a refusal the list is not cleared even for a refresh, so the previous orders
				// stay visible.
				if (this.append) {
					activity.refreshView.stopLoadMore();
				} else {
					activity.refreshView.stopRefresh();
					AllianceOrderListActivity.refreshDelay = activity.refreshView.getLastRefreshTime();
				}
				AllianceOrderListActivity.refreshList(activity);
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
		// Because onResponse routes parse errors here, this block is the single end point for
		// every failed load.
		activity.showToast(activity.getString(R.string.network_error));
		if (this.append) {
			activity.refreshView.stopLoadMore();
		} else {
			activity.refreshView.stopRefresh();
			AllianceOrderListActivity.refreshDelay = activity.refreshView.getLastRefreshTime();
		}
		AllianceOrderListActivity.refreshList(activity);
	}

}
