/*
 * Refreshes or pages the alliance list on AllianceListActivity, with Gson parsing the data array
 * directly as Alliance objects. Unlike the load callback, it touches only the alliances list and
 * leaves users unchanged. Success, refusal and failure each stop the indicator chosen by loadMore.
 * After a full refresh, each path records the refresh view's last refresh time into the static
 * refreshOffset and recomputes the empty state.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceListActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/** 联盟列表刷新回调 */
public class AllianceListRefreshCallback implements Callback<ResponseBody> {

    public final AllianceListActivity activity;
    /**
     * Chooses between appending a page and replacing the whole list, and also decides which
     * indicator is stopped.
     */
    public final boolean loadMore;

    public AllianceListRefreshCallback(AllianceListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                // A full refresh clears the list only once the reply is known to be successful, so
                // a refused reply keeps the old rows on screen.
                if (!loadMore)
                    activity.alliances.removeAll(activity.alliances);
                List<Alliance> alliances = GsonUtils.fromJson(
                        responseModel.getDataArray().toString(), new TypeToken<List<Alliance>>(){}.getType());
                activity.alliances.addAll(alliances);
                AllianceListActivity.refreshEmptyState(activity);
                if (loadMore) {
                    activity.refreshView.stopLoadMore();
                } else {
                    activity.refreshView.stopRefresh();
                    AllianceListActivity.refreshOffset = activity.refreshView.getLastRefreshTime();
                }
            } else {
                // The server message is shown, and then the same indicator and empty-state
                // handling as onFailure runs; only the toast text differs.
                activity.showToast(responseModel.getErrorMessage());
                if (loadMore) {
                    activity.refreshView.stopLoadMore();
                } else {
                    activity.refreshView.stopRefresh();
                    AllianceListActivity.refreshOffset = activity.refreshView.getLastRefreshTime();
                }
                AllianceListActivity.refreshEmptyState(activity);
            }
        } catch (IOException e) {
            // Parse failures are logged and the list is left untouched, but the indicator and the
            // empty state are still updated.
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
        if (loadMore) {
            activity.refreshView.stopLoadMore();
        } else {
            activity.refreshView.stopRefresh();
            AllianceListActivity.refreshOffset = activity.refreshView.getLastRefreshTime();
        }
        AllianceListActivity.refreshEmptyState(activity);
    }
}
