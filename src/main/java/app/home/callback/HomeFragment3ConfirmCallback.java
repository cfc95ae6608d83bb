package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.ui.dialog.CommonDialog;

/**
 * Positive button of the missing-permission dialog: opens the app's system settings page.
 */
public class HomeFragment3ConfirmCallback implements CommonDialog.PositiveListener {
    public final HomeFragment3 fragment;

    public HomeFragment3ConfirmCallback(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        HomeFragment3.openAppSettings(fragment);
    }
}
