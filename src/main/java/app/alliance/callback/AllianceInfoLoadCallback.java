/*
 * Handles the reply to an alliance-details request for the info page. The data object is parsed
 * with Gson into an Alliance and stored on the activity. If that alliance is flagged as deleted,
 * the stored alliance user is cleared, a timed notice is shown and the page finishes; otherwise
 * the page redraws from the new alliance. Server errors toast their message, and unreadable
 * replies or failed calls toast the generic network error.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceInfoActivity;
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

/**
 * 获取车队信息回调
 */
public class AllianceInfoLoadCallback implements Callback<ResponseBody> {

    public final AllianceInfoActivity infoActivity;

    public AllianceInfoLoadCallback(AllianceInfoActivity infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Loading is dismissed before parsing, so it is hidden on every outcome, including the
        // exception paths.
        infoActivity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                //解析车队信息
                infoActivity.alliance = GsonUtils.fromJson(model.getDataJson().toString(), Alliance.class);

                if (infoActivity.alliance.isDelete()) {//车队已解散
                    //更新信息
                    AppSettings.getInstance().clearAllianceUser();
                    //提示后关闭当前页面
                    if (!infoActivity.isFinishing()) {
                        AppUtils2.showTimedDialog(infoActivity.context, "团队已解散");
                    }
                    infoActivity.finish();
                } else {//车队未解散
                    //更新显示
                    infoActivity.refreshUi();
                }
            } else {
                infoActivity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            infoActivity.showToast(infoActivity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            infoActivity.showToast(infoActivity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        infoActivity.dismissLoading();
        infoActivity.showToast(infoActivity.getString(R.string.network_error));
    }
}
