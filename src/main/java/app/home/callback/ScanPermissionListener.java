/*
 * Positive-button handler that asks for camera and storage-read permissions together. It opens the
 * scanner when they are granted, and shows a timed failure message when they are not.
 */
package app.home.callback;

import android.Manifest;
import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.MeFragment;

import app.permission.check.PermissionChecker;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

public class ScanPermissionListener implements CommonDialog.PositiveListener {

    public final MeFragment meFragment;

    public ScanPermissionListener(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        String[] permissions = {
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The checker is created lazily and stored on the fragment, so later clicks reuse the same
        // instance.
        if (meFragment.permissionChecker == null) {
            meFragment.permissionChecker = new PermissionChecker(meFragment);
        }
        meFragment.permissionChecker.request(permissions).subscribe(b3 -> {
            // The emitted value is cast to Boolean as one combined result for both permissions.
            if (!(Boolean) b3) {
                AppUtils2.showTimedDialog(meFragment.context, "授权失败，无法打开扫一扫功能");
            } else {
                MeFragment.launchScanner(meFragment);
            }
        });
    }
}
