package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.ui.dialog.CommonDialog;

/**
 * Positive button of the missing-permission dialog: opens the app's system settings page.
 */
public class HomeFragment2ConfirmListener implements CommonDialog.PositiveListener {
    public final HomeFragment2 fragment;

    public HomeFragment2ConfirmListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        fragment.openAppSettings();
    }
}
