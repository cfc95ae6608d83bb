/*
 * Keeps only the fragment, so the host context comes from HomeFragment3.getHostContext at click
 * time rather than when the listener is built; no extras are passed.
 */
package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.util.AppUtils2;

/**
 * Message button: opens page 11 from the fragment's context.
 */
public class HomeFragment3ClickListener implements View.OnClickListener {
    public final HomeFragment3 fragment;

    public HomeFragment3ClickListener(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startPage(HomeFragment3.getHostContext(fragment), 11, null);
    }
}
