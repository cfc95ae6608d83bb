/*
 * Handles the reply to refreshing a member's work status on the map screen. On success, it sets
 * the user's work_status to 1, saves the user as JSON through AppSettings so that the stored copy
 * matches, and calls AllianceMapActivity.refresh; this path does not dismiss loading here. A
 * refusal dismisses loading and shows the server message. Parse errors are logged and passed to
 * onFailure, which shows the generic network_error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceMapActivity;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/** 联盟成员状态刷新回调 */
public class AllianceStatusCallback implements Callback<ResponseBody> {

    public final AllianceMapActivity activity;
    public final AllianceUser user;

    public AllianceStatusCallback(AllianceMapActivity activity, AllianceUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                if (!activity.isFinishing())
                    AppUtils2.showAutoDismissDialog(activity.context, "状态刷新成功");
                // The status is changed on the same AllianceUser object the activity passed in, so
                // anything still holding that object also sees 1.
                user.work_status = 1;
                AppSettings.getInstance().setAllianceUser(GsonUtils.toJson(user));
                AllianceMapActivity.refresh(activity);
            } else {
                activity.dismissLoading();
                activity.showToast(responseModel.getErrorMessage());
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
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
