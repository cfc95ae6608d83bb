/*
 * Fills the record list screen from a paged request. A refresh replaces the records and a
 * load-more appends to them. Each handled outcome ends the matching pull state and calls
 * updateList. Ending a refresh also copies the view's last refresh time into a static field. Parse
 * and I/O errors are routed through onFailure so they share that same path.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.UserRecord;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRecordActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class RecordListCallback implements Callback<ResponseBody> {

    public final AllianceRecordActivity activity;
    /**
     * Selects append versus replace, and which pull state (load-more or refresh) to stop.
     */
    public final boolean loadMore;

    public RecordListCallback(AllianceRecordActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                if (!loadMore) {
                    // removeAll with the list itself empties it. This runs only after a successful
                    // reply, so a failed refresh keeps the old records on screen.
                    activity.records.removeAll(activity.records);
                }
                List<UserRecord> list = GsonUtils.fromJson(model.getDataArray().toString(), new TypeToken<List<UserRecord>>() {
                }.getType());
                activity.records.addAll(list);
                AllianceRecordActivity.updateList(activity);
                if (loadMore) {
                    activity.refreshView.stopLoadMore();
                } else {
                    activity.refreshView.stopRefresh();
                    // lastRefreshTime is static, so the value is shared by all instances of the
                    // screen and outlives this one.
                    AllianceRecordActivity.lastRefreshTime=activity.refreshView.getLastRefreshTime();
                }
            } else {
                activity.showToast(model.getErrorMessage());
                if (loadMore) {
                    activity.refreshView.stopLoadMore();
                } else {
                    activity.refreshView.stopRefresh();
                    AllianceRecordActivity.lastRefreshTime=activity.refreshView.getLastRefreshTime();
                }
                AllianceRecordActivity.updateList(activity);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Delegating to onFailure gives parse errors the same toast, pull-state reset and list
            // update as transport failures.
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
            AllianceRecordActivity.lastRefreshTime=activity.refreshView.getLastRefreshTime();
        }
        AllianceRecordActivity.updateList(activity);
    }
}
