package app.home.callback;

import android.Manifest;
import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;

/**
 * OK button of the background location dialog. Denial shows the missing-permission dialog, a grant
 * marks all permissions as granted.
 */
public class HomeBackgroundLocationListener implements CommonDialog.PositiveListener {
    public final HomeFragment2 fragment;

    public HomeBackgroundLocationListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        fragment.getPermissionHelper().request(Manifest.permission.ACCESS_BACKGROUND_LOCATION).subscribe(granted -> {
            if (!granted) {
                HomeFragment2.showPermissionMissingDialog(fragment);
            } else {
                AppSettings.getInstance().setPermissionDenied(false);
                fragment.permissionGranted.setValue(true);
            }
        });
    }
}
