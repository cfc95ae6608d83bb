/*
 * Runs when the user confirms the scan prompt on the alliance list. Camera and storage read
 * permissions are requested through the activity's PermissionChecker, which is created lazily and
 * kept on the activity for reuse. The RxJava result either opens the scanner or, when denied,
 * shows a timed dialog saying that scanning cannot start.
 */
package app.alliance.callback;

import android.Manifest;
import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceListActivity;

import app.permission.check.PermissionChecker;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;
import io.reactivex.rxjava3.functions.Consumer;

/** 联盟扫一扫权限回调 */
public class AllianceScanPermissionListener implements CommonDialog.PositiveListener {

    public final AllianceListActivity activity;

    public AllianceScanPermissionListener(AllianceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (activity.permissionChecker == null)
            activity.permissionChecker = new PermissionChecker(activity);
        activity.permissionChecker.request(perms).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Throwable {
                if (!granted) {
                    // The dialog is skipped once the activity is finishing, since it needs a live
                    // window context.
                    if (!activity.isFinishing())
                        AppUtils2.showTimedDialog(activity.context, "授权失败，无法打开扫一扫功能");
                } else {
                    AllianceListActivity.openScanner(activity);
                }
            }
        });
    }
}
