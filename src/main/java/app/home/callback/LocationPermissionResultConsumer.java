/*
 * Receives the combined result of HomeFragment3's foreground location request. A denial shows the
 * missing-permission dialog. A grant, when the fragment's Android 11 check passes and background
 * location is not yet held, opens a tips dialog whose OK button hands off to
 * BackgroundLocationPermissionListener. Any other grant clears the stored denied flag and sets
 * permissionsGranted to true.
 */
package app.home.callback;

import android.Manifest;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;
import io.reactivex.rxjava3.functions.Consumer;

public class LocationPermissionResultConsumer implements Consumer {
    
    public final HomeFragment3 homeFragment3;
    
    public LocationPermissionResultConsumer(HomeFragment3 homeFragment3) {
        this.homeFragment3 = homeFragment3;
    }
    
    @Override
    public void accept(Object v) throws Throwable {
        if (!((Boolean) v).booleanValue()) {
            HomeFragment3.showPermissionMissingDialog(this.homeFragment3);
        } else {
            // This stays false when the version check fails, so those devices go straight to the
            // granted branch.
            boolean needLocationPermission = false;
            if (HomeFragment3.isAndroid11PlusStatic(this.homeFragment3)) {
                needLocationPermission =
                        !homeFragment3.getRxPermissions().isGranted(
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
            if (needLocationPermission) {
                final HomeFragment3 fragment = this.homeFragment3;
                CommonDialog.Builder builder = new CommonDialog.Builder(fragment.context);
                builder.title = fragment.getString(R.string.sys_msg_tips);
                builder.message = fragment.getString(R.string.sys_permission_miss_content1);
                builder.positiveText = fragment.getString(R.string.sys_msg_ok);
                // With the negative button hidden and cancelable false, the dialog offers only OK,
                // which leads to the background request.
                builder.hideNegative = true;
                builder.positiveListener = new BackgroundLocationPermissionListener(fragment);
                builder.cancelable = false;
                builder.build();
            } else {
                AppSettings.getInstance().setPermissionDenied(false);
                this.homeFragment3.permissionsGranted.setValue(true);
            }
        }
    }
}
