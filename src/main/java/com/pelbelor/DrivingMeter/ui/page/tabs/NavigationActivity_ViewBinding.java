/*
 * Wires NavigationActivity.mNavigation to the R.id.tab view when constructed and clears it on
 * unbind; the single-argument constructor searches the activity window's decor view.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class NavigationActivity_ViewBinding implements Unbinder {
    public NavigationActivity_ViewBinding(NavigationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if R.id.tab is missing or is not a PageNavigationView, so a
     * layout mismatch fails at bind time.
     */
    public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
        this.target = target;
        target.mNavigation =
                Utils.findRequiredViewAsType(source, R.id.tab, "field 'mNavigation'", PageNavigationView.class);
    }

    @Override
    public void unbind() {
        NavigationActivity target = this.target;
        // Target is cleared below, so a second unbind call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNavigation = null;
    }

    public NavigationActivity target;
}
