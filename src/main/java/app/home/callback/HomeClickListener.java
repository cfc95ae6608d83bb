package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import app.util.AppUtils2;

public class HomeClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public HomeClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // Opens page type 11 with no extra data, using the fragment's context.
        AppUtils2.startPage(homeFragment.context, AppUtils2.NOTICE, null);
    }
}
