/*
 * RxJava Consumer for the combined result of the start-up permission request. A grant sets
 * HomeFragment.permissionGranted to true and returns. A denial builds a CommonDialog from string
 * resources, and its positive button is a FragmentDialogConfirmWrapper around this callback.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;
import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Result of the start-up permission request. A grant marks permissions as granted; a denial asks
 * the user to open the app's settings.
 */
public class HomeFragmentPermissionCallback implements Consumer<Boolean> {
    public final HomeFragment homeFragment;

    public HomeFragmentPermissionCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            homeFragment.permissionGranted.setValue(true);
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(homeFragment.context);
        builder.title = homeFragment.getString(R.string.sys_permission_miss_title);
        builder.message = homeFragment.getString(R.string.sys_permission_miss_content);
        builder.negativeText = homeFragment.getString(R.string.sys_msg_cancel);
        builder.positiveText = homeFragment.getString(R.string.sys_permission_setting);
        builder.positiveListener = new FragmentDialogConfirmWrapper(this);
        // Not cancelable, so the dialog closes only through its settings or cancel button.
        builder.cancelable = false;
        builder.build();
    }
}
