/*
 * Click handler that opens page 33 through AppUtils2.startPage with no extras, taking the context
 * from HomeFragment3.getFragmentContext; the clicked view is not used.
 */
package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.util.AppUtils2;

public class Fragment3ClickListener implements View.OnClickListener {
    public final HomeFragment3 fragment;

    public Fragment3ClickListener(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startPage(HomeFragment3.getFragmentContext(fragment), 33, null);
    }
}
