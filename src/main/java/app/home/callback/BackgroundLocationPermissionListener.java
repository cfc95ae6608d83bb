/*
 * Positive-button handler of the dialog built by LocationPermissionResultConsumer that asks for
 * background location. If it is granted, the stored permission-denied flag is cleared and
 * permissionsGranted is set to true. If it is denied, the fragment's missing-permission dialog is
 * shown.
 */
package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;
import io.reactivex.rxjava3.functions.Consumer;

public class BackgroundLocationPermissionListener implements CommonDialog.PositiveListener {
    public final HomeFragment3 homeFragment3;

    public BackgroundLocationPermissionListener(HomeFragment3 homeFragment3) {
        this.homeFragment3 = homeFragment3;
    }

    @Override
    public void onClick(Dialog dialog) {
        HomeFragment3.getPermissions(homeFragment3).request(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                // The Boolean emitted for this single permission picks the branch.
                if (!((Boolean) obj).booleanValue()) {
                    HomeFragment3.showPermissionMissingDialog(homeFragment3);
                } else {
                    AppSettings.getInstance().setPermissionDenied(false);
                    homeFragment3.permissionsGranted.setValue(true);
                }
            }
        });
    }
}
