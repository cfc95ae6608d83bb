/*
 * Handles the reply that loads an alliance for the alliance home screen. A successful reply is
 * parsed into activity.alliance. If that alliance is marked deleted, the stored alliance user is
 * cleared, a timed dialog may be shown and the screen closes. Otherwise the alliance is attached
 * to the current user, saved as JSON in AppSettings and the UI is refreshed. Rejected replies show
 * the server message, and parse or transport errors show a network-error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceHomeActivity;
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

public class AllianceInfoCallback implements Callback<ResponseBody> {

    public final AllianceHomeActivity activity;

    public AllianceInfoCallback(AllianceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed first so the indicator closes on every path, including the exception branches.
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                activity.alliance = GsonUtils.fromJson(model.getDataJson().toString(), Alliance.class);
                if (activity.alliance.isDelete()) {
                    AppSettings.getInstance().clearAllianceUser();
                    // The dialog is skipped for a screen that is already closing; finish still
                    // runs either way.
                    if (!activity.isFinishing()) {
                        AppUtils2.showTimedDialog(activity.context, "团队已解散");
                    }
                    activity.finish();
                    return;
                }
                // The alliance is attached before the user is serialized, so the stored JSON holds
                // the fresh alliance; swapping these lines would save the old one.
                activity.currentUser.alliance = activity.alliance;
                AppSettings.getInstance().setAllianceUser(GsonUtils.toJson(activity.currentUser));
                activity.refreshUi();
            } else {
                activity.showToast(model.getErrorMessage());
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
