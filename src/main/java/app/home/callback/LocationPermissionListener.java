/*
 * Positive-button handler that asks, through HomeFragment3's permission helper, for coarse
 * location, fine location and phone-state permissions together.
 */
package app.home.callback;

import android.Manifest;
import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.ui.dialog.CommonDialog;

public class LocationPermissionListener implements CommonDialog.PositiveListener {

    public final HomeFragment3 homeFragment3;

    public LocationPermissionListener(HomeFragment3 homeFragment3) {
        this.homeFragment3 = homeFragment3;
    }

    @Override
    public void onClick(Dialog dialog) {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};
        // The subscriber discards the result, so grant or denial leads to no follow-up from this
        // handler.
        HomeFragment3.getPermissions(homeFragment3).request(
                permissions).subscribe(bool -> {});
    }
}
