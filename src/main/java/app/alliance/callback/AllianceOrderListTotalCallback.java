/*
 * Loads a page of team orders and also sets the screen title from the total count the server
 * reports. A refresh callback (append false) empties activity.orders before adding the decoded
 * page, while load-more appends to it. Every outcome stops the matching refresh-view animation and
 * redraws the list. A refresh also copies the last refresh time into the static refreshDelay. IO
 * and JSON errors go through onFailure and its network-error toast.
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
public class AllianceOrderListTotalCallback implements Callback<ResponseBody> {

	private final AllianceOrderListActivity activity;
	/**
	 * True for load-more, false for refresh; it selects the list update and which animation is
	 * stopped.
	 */
	private final boolean append;

	public AllianceOrderListTotalCallback(AllianceOrderListActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rep) {

		try {
			ResponseModel rm = CookieResponseParser.parseResponse(rep);
			if (rm.isSuccess()) {

				// The title changes only on success; for example, a total of 37 gives "团队内累计37单".
				AllianceOrderListActivity.setTitleText(activity, "团队内累计" + rm.getTotal() + "单");

				if (!this.append) {
					// removeAll with the list itself empties it in place, keeping the same list
					// object on the activity.
					activity.orders.removeAll(activity.orders);
				}

				List<RemoteOrder> list =
						GsonUtils.fromJson(rm.getDataArray().toString(), new TypeToken<List<RemoteOrder>>() {}.getType());
				activity.orders.addAll(list);

				// 刷新列表
				AllianceOrderListActivity.refreshList(activity);

				if (this.append) {
					activity.refreshView.stopLoadMore();
				} else {
					activity.refreshView.stopRefresh();
					AllianceOrderListActivity.refreshDelay = activity.refreshView.getLastRefreshTime();
				}
			} else {
				// 返回错误信息
				activity.showToast(rm.getErrorMessage());
				// On a refusal the old orders and the old title are both kept, even for a refresh.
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
		activity.showToast(activity.getString(R.string.network_error));
		if (this.append) {
			activity.refreshView.stopLoadMore();
		} else {
			activity.refreshView.stopRefresh();
			// refreshDelay is static, so the value is shared by every instance of the order list
			// screen.
			AllianceOrderListActivity.refreshDelay = activity.refreshView.getLastRefreshTime();
		}
		AllianceOrderListActivity.refreshList(activity);
	}

}
