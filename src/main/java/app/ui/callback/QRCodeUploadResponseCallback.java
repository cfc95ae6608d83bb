/*
 * Handles the reply after a QR code file has been saved on the server. The activity's qrCodeType
 * decides which slot is updated locally: 0 stores the file as the first argument of updateQrCodes
 * and selects the WeChat tab. 1 stores it as the second argument and selects the Alipay tab. The
 * current user is reloaded after each update so the page shows the new code.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.UploadQRCodeActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeUploadResponseCallback implements Callback<ResponseBody> {
    public final UploadQRCodeActivity activity;
    public final NetFile file;

    public QRCodeUploadResponseCallback(UploadQRCodeActivity activity, NetFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // With no file nothing is stored and no success dialog appears, even though the
                // server reported success.
                if (file != null) {
                    // The NetFile is stored locally as its Gson JSON form.
                    String fileInfo = GsonUtils.toJson(file);
                    if (activity.qrCodeType == 0) {
                        AppUtils2.updateQrCodes(fileInfo, null);
                        // Re-read after updateQrCodes so currentUser reflects the code just
                        // written.
                        activity.currentUser = AppUtils2.getCurrentUser();
                        activity.selectWeixin();
                    } else if (activity.qrCodeType == 1) {
                        // The cast to String selects the updateQrCodes overload whose first
                        // argument is a String when passing null.
                        AppUtils2.updateQrCodes((String) null, fileInfo);
                        activity.currentUser = AppUtils2.getCurrentUser();
                        activity.selectAlipay();
                    }

                    // Shown for any qrCodeType once a file is present, including values other than
                    // 0 and 1 that update nothing.
                    if (!activity.isFinishing()) {
                        AppUtils2.showAutoDismissDialog(activity.context, "上传成功");
                    }
                }
            } else {
                activity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            // Parse errors are only printed here, with no message shown.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
