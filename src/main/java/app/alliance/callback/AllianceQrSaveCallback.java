/*
 * Finishes saving the alliance's QR settings once the server accepts them. On success, a non-null
 * uploaded file is stored as the WeChat or Alipay QR code according to the activity's qrType. The
 * three switch states are then copied onto the activity's alliance, and an AllianceEvent marked as
 * an edit is posted on the default EventBus so that subscribers receive the changed alliance. A
 * refusal or parse failure only shows a toast and leaves the alliance object unchanged.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceEvent;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceUploadQRCodeActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/** 保存联盟二维码回调 */
public class AllianceQrSaveCallback implements Callback<ResponseBody> {

    public final AllianceUploadQRCodeActivity activity;
    /**
     * May be null. In that case no QR code field is replaced and no upload notice is shown, but
     * the switch states are still copied and posted.
     */
    public final NetFile file;

    public AllianceQrSaveCallback(AllianceUploadQRCodeActivity activity, NetFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                if (file != null) {
                    // A qrType of 0 selects the WeChat slot and 1 selects the Alipay slot. Any
                    // other value stores the file nowhere, yet the success notice is still shown.
                    if (activity.qrType == 0) {
                        activity.alliance.wx_qr_code = file;
                        activity.selectWeixin();
                    } else if (activity.qrType == 1) {
                        activity.alliance.alipay_qr_code = file;
                        activity.selectAlipay();
                    }
                    if (!activity.isFinishing())
                        AppUtils2.showAutoDismissDialog(activity.context, "上传成功");
                }
                // The switch states are copied only after the server confirms, so a refused reply
                // leaves the alliance's flags as they were.
                activity.alliance.use_alliance_qr_code = activity.sv_use_alliance_qr_code.checked;
                activity.alliance.hide_alipay_qr_code = activity.sv_hide_alipay_qr_code.checked;
                activity.alliance.hide_wx_qr_code = activity.sv_hide_wx_qr_code.checked;
                AllianceEvent event = new AllianceEvent(activity.alliance);
                event.edit = true;
                EventBus.getDefault().post(event);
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
