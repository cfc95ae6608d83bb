/*
 * Handles the server reply to approving a pending join request. It hides the loading indicator,
 * parses the body through CookieResponseParser, and on success shows a short auto-dismissing
 * notice and drops the user from the activity's request list. A refusal from the server shows the
 * returned error message. Transport failures and unreadable or unparseable bodies both end with
 * the network_error string.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceApplyListActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/** 联盟批准加入成员回调 */
public class AllianceApplyApproveCallback implements Callback<ResponseBody> {

    public final AllianceApplyListActivity activity;
    public final AllianceUser user;

    public AllianceApplyApproveCallback(AllianceApplyListActivity activity, AllianceUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // This runs before parsing so that every reply path, including the exception branches,
        // leaves no loading indicator behind.
        activity.dismissLoading();
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                // The dialog needs a live window, so it is skipped while the activity is
                // finishing; the removal below still runs.
                if (!activity.isFinishing())
                    AppUtils2.showAutoDismissDialog(activity.context, "已批准加入");
                AllianceApplyListActivity.removeUser(activity, user);
            } else {
                activity.showToast(responseModel.getErrorMessage());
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
