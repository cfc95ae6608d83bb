package app.home.callback;

import android.Manifest;
import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.ui.dialog.CommonDialog;

/**
 * Authorize button of the hot-map tip: asks for the location and phone-state permissions the hot
 * map needs, like LocationPermissionListener does for HomeFragment3. The result is not used.
 */
public class Home2HotMapPermissionListener implements CommonDialog.PositiveListener {
    public final HomeFragment2 fragment;

    public Home2HotMapPermissionListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        fragment.getPermissionHelper().request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {});
    }
}
