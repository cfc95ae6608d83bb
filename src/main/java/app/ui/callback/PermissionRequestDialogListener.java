/*
 * Asks for camera and storage read permission after the user confirms the dialog, then opens the
 * avatar picker. The PermissionChecker is created lazily and kept on the activity so later
 * requests reuse it. The request returns a stream of granted flags, and this listener subscribes
 * to it. A refusal shows a timed prompt, while a grant starts the pick.
 */
package app.ui.callback;

import android.Manifest;
import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;

import app.permission.check.PermissionChecker;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

import io.reactivex.rxjava3.functions.Consumer;

public class PermissionRequestDialogListener implements CommonDialog.PositiveListener {
    public final UserInfoActivity activity;

    public PermissionRequestDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        // Both permissions are requested together, and the subscriber gets a single flag for the
        // group.
        String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Reuses the activity's checker if one exists, so repeated taps do not create a new one
        // each time.
        if (activity.permissionChecker == null) {
            activity.permissionChecker = new PermissionChecker(activity);
        }
        activity.permissionChecker.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isGranted) throws Throwable {
                if (!isGranted) {
                    // The prompt is skipped when the page is closing, so no dialog is shown over a
                    // finishing window.
                    if (!activity.isFinishing()) {
                        AppUtils2.showTimedDialog(activity.context, "授权失败，无法打开相册");
                    }
                } else {
                    UserInfoActivity.pickAvatar(activity);
                }
            }
        });
    }
}
