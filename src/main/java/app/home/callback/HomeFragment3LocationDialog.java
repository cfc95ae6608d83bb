/*
 * Positive-button handler that starts HomeFragment3's required-permission request when the user
 * confirms the location dialog, through the fragment's static requestRequiredPermissions helper.
 */
package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.ui.dialog.CommonDialog;

public class HomeFragment3LocationDialog implements CommonDialog.PositiveListener {

    public final HomeFragment3 homeFragment3;

    public HomeFragment3LocationDialog(HomeFragment3 homeFragment3) {
        this.homeFragment3 = homeFragment3;
    }

    @Override
    public void onClick(Dialog dialog) {
        HomeFragment3.requestRequiredPermissions(homeFragment3);
    }
}
