/*
 * Positive-button handler that requests camera and storage read permissions for the QR code page,
 * creating the page's permission checker on first use. When the subscribed result is true it opens
 * the image picker. When it is false it shows a timed dialog saying the album cannot be opened,
 * unless the page is already finishing.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.UploadQRCodeActivity;

import app.util.AppUtils2;
import app.permission.check.PermissionChecker;
import app.ui.dialog.CommonDialog;

import io.reactivex.rxjava3.functions.Consumer;

public class PhotoPermissionListener implements CommonDialog.PositiveListener {

    public final UploadQRCodeActivity activity;

    public PhotoPermissionListener(UploadQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        // 请求相机和读取存储授权
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

        // The checker is created lazily and stored on the page, so later clicks reuse the same
        // instance.
        if (activity.permissionHelper == null) {
            activity.permissionHelper = new PermissionChecker(activity);
        }

        // The consumer runs when the request reports a result; the dialog argument itself is not
        // used.
        activity.permissionHelper.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean status) throws Throwable {
                if (!status) {
                    // 授权失败
                    if (!activity.isFinishing()) {
                        AppUtils2.showTimedDialog(activity.context, "授权失败，无法打开相册");
                    }
                } else {
                    // 授权成功，打开相册
                    UploadQRCodeActivity.openImagePicker(activity);
                }
            }
        });
    }
}
