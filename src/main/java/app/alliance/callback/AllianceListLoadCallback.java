/*
 * Loads a page of alliance memberships into AllianceListActivity and keeps its two parallel lists,
 * alliances and users, aligned by index. Gson parses the data array as AllianceUser objects, and
 * each user's alliance is appended in the same order. A fresh load clears both lists first, while
 * load-more appends. Every path stops the matching refresh indicator, and a finished refresh also
 * stores the refresh view's last refresh time in the static refreshOffset.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceListActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 联盟列表加载回调 */
public class AllianceListLoadCallback implements Callback<ResponseBody> {

    public final AllianceListActivity activity;
    /**
     * True when this reply continues paging and must append. False when it replaces the lists and
     * ends a pull-to-refresh.
     */
    public final boolean loadMore;

    public AllianceListLoadCallback(AllianceListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                if (!loadMore) {
                    // Both lists are cleared together so that index i of alliances keeps matching
                    // index i of users.
                    activity.alliances.removeAll(activity.alliances);
                    activity.users.removeAll(activity.users);
                }
                ArrayList<Alliance> newAlliances = new ArrayList<>();
                List<AllianceUser> newUsers = GsonUtils.fromJson(
                        responseModel.getDataArray().toString(), new TypeToken<List<AllianceUser>>(){}.getType());
                // Example: users a and b yield alliances [a.alliance, b.alliance]. A user whose
                // alliance is null still adds a null entry, so the indexes stay aligned.
                for (int i = 0; i < newUsers.size(); i++)
                    newAlliances.add(newUsers.get(i).alliance);
                activity.alliances.addAll(newAlliances);
                activity.users.addAll(newUsers);
                // The empty state is recomputed after the lists change so that the empty view
                // matches their new contents.
                AllianceListActivity.refreshEmptyState(activity);
                if (loadMore) {
                    activity.refreshView.stopLoadMore();
                } else {
                    activity.refreshView.stopRefresh();
                    // Only a full refresh records the timestamp; paging leaves refreshOffset as it
                    // was.
                    AllianceListActivity.refreshOffset = activity.refreshView.getLastRefreshTime();
                }
            } else {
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
            // Parse failures are logged, then end like a network failure.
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
