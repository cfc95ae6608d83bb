/*
 * Receives the result of uploading a payment QR code image. On success, the returned key and the
 * width and height given at construction are wrapped in a NetFile. That file is passed to
 * saveQrCode. On failure, the loading indicator is cleared and the message is shown in a timed
 * dialog.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.ui.page.UploadQRCodeActivity;

import app.core.ImageUploader;
import app.util.AppUtils2;

public class QRCodeUploadCallback implements ImageUploader.UploadCallback {
    public final UploadQRCodeActivity activity;
    /**
     * Width and height are recorded before the upload starts, because the upload result carries
     * only the key.
     */
    public final int width;
    public final int height;

    public QRCodeUploadCallback(UploadQRCodeActivity activity, int w, int h) {
        this.activity = activity;
        width = w;
        height = h;
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        if (!activity.isFinishing()) {
            AppUtils2.showTimedDialog(activity.context, msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The upload result is expected to be the stored file's key as a String; any other type
        // fails this cast.
        String photoKey = (String) data;
        NetFile photo = new NetFile();
        photo.key = photoKey;
        photo.width = width;
        photo.height = height;
        // The loading indicator is not cleared on this path; it stays up while saveQrCode runs.
        UploadQRCodeActivity.saveQrCode(activity, photo);
    }
}
