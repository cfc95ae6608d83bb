/*
 * Positive-button handler that sends the user from a HomeFragment dialog to the app's settings
 * screen through the fragment's openAppSettings.
 */
package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import app.ui.dialog.CommonDialog;

public class HomeFragmentDialogConfirm implements CommonDialog.PositiveListener {

    public final HomeFragment homeFragment;

    public HomeFragmentDialogConfirm(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        homeFragment.openAppSettings();
    }
}
