/*
 * Click handler that opens the AppUtils2.RECHARGE_VIP_2 page with the fragment's context and no
 * extras; the clicked view is not used.
 */
package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.util.AppUtils2;

public class HomeFragment2FeedbackClickListener implements View.OnClickListener {
    public final HomeFragment2 fragment;

    public HomeFragment2FeedbackClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils2.startPage(fragment.context, AppUtils2.RECHARGE_VIP_2, null);
    }
}
