/*
 * Click handler that opens the AppUtils2.RECHARGE_VIP_2 page from HomeFragment's context with no
 * extra data, whichever view was clicked.
 */
package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import app.util.AppUtils2;

public class HomeSecondClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public HomeSecondClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils2.startPage(homeFragment.context, AppUtils2.RECHARGE_VIP_2, null);
    }
}
