/*
 * Loads a page of user records into the activity's list, which sits under a pull-to-refresh view.
 * When refresh is false the list is cleared and pull-to-refresh is ended; when it is true the page
 * is appended and load-more is ended. Every outcome (success, server error, parse exception or
 * network failure) stops the matching indicator and calls updateEmptyState. The false case also
 * saves the view's last refresh time into the static UserRecordActivity.lastRefreshTime.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.UserRecord;
import com.pelbelor.DrivingMeter.ui.page.UserRecordActivity;
import com.pelbelor.drivingmeter.R;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.cookie.CookieResponseParser;

public class UserRecordLoadCallback implements Callback<ResponseBody>
{
    public final UserRecordActivity activity;
    public final boolean refresh;

    public UserRecordLoadCallback(UserRecordActivity activity, boolean refresh)
    {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        try
        {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess())
            {
                if (!refresh)
                    activity.records.removeAll(activity.records);
                Type type = new TypeToken<List<UserRecord>>()
                {
                }.getType();
                List<UserRecord> list = GsonUtils.fromJson(responseModel.getDataArray().toString(), type);
                // For example, with 20 records shown, an append returning 10 leaves 30, while a
                // reload returning 10 leaves 10.
                activity.records.addAll(list);
                // Called after the list changes, so the empty state reflects the new count.
                UserRecordActivity.updateEmptyState(activity);
                if (refresh)
                    activity.refreshView.stopLoadMore();
                else
                {
                    activity.refreshView.stopRefresh();
                    // Stored in a static field, so the time outlives this activity instance.
                    UserRecordActivity.lastRefreshTime = activity.refreshView.getLastRefreshTime();
                }
            } else
            {
                // Clearing happens only on success, so a server error leaves the records already
                // shown in place.
                activity.showToast(responseModel.getErrorMessage());
                if (refresh)
                    activity.refreshView.stopLoadMore();
                else
                {
                    activity.refreshView.stopRefresh();
                    UserRecordActivity.lastRefreshTime = activity.refreshView.getLastRefreshTime();
                }
                UserRecordActivity.updateEmptyState(activity);
            }
        } catch (IOException e)
        {
            // A parse exception ends like a network failure.
            e.printStackTrace();
            onFailure(call, e);
        } catch (JSONException e)
        {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable)
    {
        // Mirrors onResponse's indicator handling, so the refresh view leaves its loading state
        // after a failure as well.
        activity.showToast(activity.getString(R.string.network_error));
        if (refresh)
            activity.refreshView.stopLoadMore();
        else
        {
            activity.refreshView.stopRefresh();
            UserRecordActivity.lastRefreshTime = activity.refreshView.getLastRefreshTime();
        }
        UserRecordActivity.updateEmptyState(activity);
    }
}
