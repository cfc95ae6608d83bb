/*
 * Handles the reply to a request to join the alliance shown on the info page. A successful reply
 * shows a self-dismissing confirmation and a rejected one toasts the server's message. Unreadable
 * replies or failed calls toast the generic network error. The page stays open in each case, and
 * its loading indicator is dismissed before any of these outcomes.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceInfoActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 请求加入车队回调
 */
public class AllianceJoinRequestCallback implements Callback<ResponseBody> {

    public final AllianceInfoActivity infoActivity;

    public AllianceJoinRequestCallback(AllianceInfoActivity infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        infoActivity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // No dialog is shown on a page that is already finishing, so in that case the
                // success passes silently.
                if (!infoActivity.isFinishing()) {
                    AppUtils2.showAutoDismissDialog(infoActivity.context, "申请已发送");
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
