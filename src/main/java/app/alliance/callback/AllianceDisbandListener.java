/*
 * Confirms disbanding the alliance shown on a settings page. Pressing the dialog's positive button
 * sends a dismiss request for that alliance's id, and the callback works on the settings activity.
 * On success it posts an AllianceUserEvent marked as a deletion, wipes the stored alliance user,
 * and closes both the alliance home page and the settings page. If the server rejects the request,
 * its message is shown; an unreadable reply or a failed call shows the generic network error. The
 * loading indicator shown before the request is dismissed on each path of the callback.
 */
package app.alliance.callback;

import android.app.Dialog;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceUserEvent;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceHomeActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceSettingActivity;
import com.pelbelor.drivingmeter.R;

import app.activity.ActivityStack;
import app.core.ApiClient;
import app.core.AppSettings;
import app.ui.dialog.CommonDialog;
import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 解散车队确认回调
 */
public class AllianceDisbandListener implements CommonDialog.PositiveListener {

    /**
     * Activity that supplies the alliance id, hosts the loading indicator and toasts, and is
     * finished after a successful disband.
     */
    public final AllianceSettingActivity settingActivity;

    public AllianceDisbandListener(AllianceSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(Dialog dialog) {
        settingActivity.showLoading("");
        // The request is asynchronous, so the callback below runs later, when the server answers
        // or the call fails, and does all its UI work through settingActivity.
        ApiClient.getInstance().getApiService().create(AllianceService.class).dismiss(settingActivity.alliance._id).enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        settingActivity.dismissLoading();
                        try {
                            ResponseModel model = CookieResponseParser.parseResponse(response);
                            if (model.isSuccess()) {
                                // The stored member is read here, before clearAllianceUser runs
                                // below, because the event must carry that member; swapping the
                                // two steps would read the user after it was cleared.
                                AllianceUser currentUser = GsonUtils.fromJson(AppSettings.getInstance().getAllianceUser(), AllianceUser.class);
                                AllianceUserEvent allianceUserEvent = new AllianceUserEvent(currentUser);
                                // Setting delete before posting marks the event as a removal of
                                // the current member rather than an update.
                                allianceUserEvent.delete = true;
                                EventBus.getDefault().post(allianceUserEvent);

                                //更新本地存储信息
                                AppSettings.getInstance().clearAllianceUser();

                                //关闭车队首页
                                ActivityStack.getInstance().finishActivity(AllianceHomeActivity.class);
                                //关闭当前页面
                                settingActivity.finish();
                            } else {
                                settingActivity.showToast(model.getErrorMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Both parse failures end in the same generic network error, so a
                            // malformed body looks to the user like a connection problem.
                            settingActivity.showToast(settingActivity.getString(R.string.network_error));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            settingActivity.showToast(settingActivity.getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        settingActivity.dismissLoading();
                        settingActivity.showToast(settingActivity.getString(R.string.network_error));
                    }
                });
    }
}
