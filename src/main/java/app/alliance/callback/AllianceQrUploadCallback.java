/*
 * Second step of the QR upload. On success, the uploaded key is wrapped in a NetFile together with
 * the crop width and height captured when the upload started, and passed to
 * AllianceUploadQRCodeActivity.saveQrCode. On failure, the loading indicator is hidden and the
 * uploader's message appears in a timed dialog if the activity is still open.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceUploadQRCodeActivity;

import app.core.ImageUploader;
import app.util.AppUtils2;

/** 联盟二维码上传回调 */
public class AllianceQrUploadCallback implements ImageUploader.UploadCallback {

    public final AllianceUploadQRCodeActivity activity;
    public final int width;
    public final int height;

    public AllianceQrUploadCallback(AllianceUploadQRCodeActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onFailure(String errorMessage) {
        activity.dismissLoading();
        if (!activity.isFinishing())
            AppUtils2.showTimedDialog(activity.context, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the uploader must report the stored key as a String.
        String key = (String) result;
        NetFile file = new NetFile();
        file.key = key;
        file.width = width;
        file.height = height;
        AllianceUploadQRCodeActivity.saveQrCode(activity, file);
    }
}
