package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.util.AppUtils2;

/**
 * Opens page 11 using the fragment's context. The clicked view is not used.
 */
public class HomeFragment2ShareClickListener implements View.OnClickListener {
    public final HomeFragment2 fragment;

    public HomeFragment2ShareClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startPage(fragment.context, AppUtils2.NOTICE, null);
    }
}
