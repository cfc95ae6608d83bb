/*
 * Finishes saving alliance settings. Only after the server accepts the change are four switch
 * states read from the settings page and copied into its alliance object. That object is then
 * posted inside an AllianceEvent flagged as an edit. A rejected save toasts the server's message
 * and leaves the alliance fields unchanged; unreadable replies and failed calls toast the generic
 * network error.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceEvent;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceSettingActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 提交修改结果回调
 */
public class AllianceSettingSaveCallback implements Callback<ResponseBody> {

    /**
     * Settings page whose switches supply the saved values and whose alliance object receives
     * them.
     */
    public final AllianceSettingActivity settingActivity;

    public AllianceSettingSaveCallback(AllianceSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // The switches are read when the reply arrives, not when the request was made, so
                // a switch flipped while the call was in flight is the state that gets stored.
                settingActivity.alliance.alliance_only_template = settingActivity.sv_template.checked;
                settingActivity.alliance.mileage_adjust_screen = settingActivity.sv_adjust_screen.checked;
                settingActivity.alliance.mileage_adjust_bl = settingActivity.sv_adjust_bl.checked;
                settingActivity.alliance.allow_members_to_assign_orders = settingActivity.sv_member_take_order.checked;

                //保存并发布更新
                AllianceEvent allianceEvent = new AllianceEvent(settingActivity.alliance);
                // The edit flag is set before the event is handed to EventBus.getDefault().post, so the event is
                // marked as an edit.
                allianceEvent.edit = true;
                EventBus.getDefault().post(allianceEvent);
            } else {
                settingActivity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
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
}
