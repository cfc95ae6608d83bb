/*
 * Positive-button handler that opens the app's settings screen. It reaches the HomeFragment
 * through the HomeFragmentPermissionCallback it wraps rather than holding the fragment itself.
 */
package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import app.ui.dialog.CommonDialog;

public class FragmentDialogConfirmWrapper implements CommonDialog.PositiveListener {

    public final HomeFragmentPermissionCallback wrapper;

    public FragmentDialogConfirmWrapper(HomeFragmentPermissionCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(final Dialog builder) {
        final HomeFragment homeFragment = wrapper.homeFragment;
        homeFragment.openAppSettings();
    }
}
