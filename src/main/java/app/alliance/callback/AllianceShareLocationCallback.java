/*
 * Applies the result of turning location sharing on or off for the current alliance member. The
 * requested value comes in through the constructor. When the server accepts it, the home page's
 * current user is updated, written back to AppSettings as JSON, and announced with an
 * AllianceUserEvent. Rejections toast the server's message, unreadable replies and failed calls
 * toast the generic network error, and the loading indicator is dismissed first on each path.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceUserEvent;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceHomeActivity;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 设置位置共享回调
 */
public class AllianceShareLocationCallback implements Callback<ResponseBody> {

    public final AllianceHomeActivity homeActivity;
    /**
     * The requested sharing state, applied locally only after the server confirms it.
     */
    public final boolean shareLocation;

    public AllianceShareLocationCallback(AllianceHomeActivity homeActivity, boolean shareLocation) {
        this.homeActivity = homeActivity;
        this.shareLocation = shareLocation;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        homeActivity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                //更新当前成员的位置共享状态
                homeActivity.currentUser.share_location = shareLocation;
                // Persisting before the post means AppSettings already holds the new state when
                // the event goes out.
                AppSettings.getInstance().setAllianceUser(GsonUtils.toJson(homeActivity.currentUser));

                //保存并发布更新
                AllianceUserEvent allianceUserEvent = new AllianceUserEvent(homeActivity.currentUser);
                // This flag only marks the event as a sharing change, and the new value lives in
                // share_location. A callback built with false still posts shareLocation = true,
                // with share_location false.
                allianceUserEvent.shareLocation = true;
                EventBus.getDefault().post(allianceUserEvent);
            } else {
                homeActivity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            homeActivity.showToast(homeActivity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            homeActivity.showToast(homeActivity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        homeActivity.dismissLoading();
        homeActivity.showToast(homeActivity.getString(R.string.network_error));
    }
}
