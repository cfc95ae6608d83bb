/*
 * Asks for camera and storage access when the dialog's positive button is pressed. If access is
 * granted, it starts picking a QR code image for the upload page; otherwise it shows a timed
 * notice.
 */
package app.alliance.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceUploadQRCodeActivity;

import app.permission.check.PermissionChecker;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 读取相册监听
 */
public class AllianceQRCodePermissionListener implements CommonDialog.PositiveListener {

    public final AllianceUploadQRCodeActivity qrActivity;

    public AllianceQRCodePermissionListener(AllianceUploadQRCodeActivity qrActivity) {
        this.qrActivity = qrActivity;
    }

    @Override
    public void onClick(Dialog dialog) {
        final String[] PERMISSIONS = new String[]{
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // The checker is created lazily and kept on the activity, so later clicks reuse the same
        // instance.
        if (qrActivity.qrLoader == null) {
            qrActivity.qrLoader = new PermissionChecker(qrActivity);
        }
        qrActivity.qrLoader.request(PERMISSIONS).subscribe(new Consumer() {
            @Override
            public void accept(Object granted) throws Throwable {
                // The raw Consumer receives an Object, so each emitted value is cast to Boolean; a
                // value of any other type would throw ClassCastException here.
                if ((Boolean) granted) {
                    AllianceUploadQRCodeActivity.startPickQrCode(qrActivity);
                } else if (!qrActivity.isFinishing()) {
                    AppUtils2.showTimedDialog(qrActivity.context, "授权失败，无法打开相册");
                }
            }
        });
    }
}
