/*
 * Binds AllianceRankActivity's fields to views found by id under a root view and attaches click
 * handlers to both tabs. unbind clears the fields and detaches those handlers. The tab_count
 * handler does inline, for tab 1 with rankMode 1, the same steps clickTabAmount does for tab 0.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

import java.util.ArrayList;

public class AllianceRankActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    public AllianceRankActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    public View view7f0803bb;
    public View view7f0803bd;

    public AllianceRankActivity_ViewBinding(AllianceRankActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AllianceRankActivity_ViewBinding(final AllianceRankActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        // Throws if the id is missing; the description string is used in that error message.
        View view = Utils.findRequiredView(source, R.id.tab_amount, "field 'tab_amount' and method 'clickTabAmount'");
        target.tab_amount = Utils.castView(view, R.id.tab_amount, "field 'tab_amount'", TextView.class);
        view7f0803bb = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTabAmount();
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_count, "field 'tab_count' and method 'clickTabCount'");
        target.tab_count = Utils.castView(view, R.id.tab_count, "field 'tab_count'", TextView.class);
        view7f0803bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Selecting tab 1 switches loadReports to the count property; the adapter is
                // emptied before the refresh.
                target.selectTab(1);
                target.emptyView.setVisibility(View.GONE);

                target.rankAdapter.rankMode = 1;
                target.rankAdapter.setNewData(new ArrayList<>());
                target.refreshView.startRefresh();
            }
        });

        // Assigned after the listeners are attached, which works because the handlers read these
        // fields only when clicked.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllianceRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_amount = null;
        target.tab_count = null;
        target.refreshView = null;
        target.emptyView = null;
        target.rv = null;

        // Detaching the listeners means the views no longer hold handlers that refer back to the
        // activity.
        view7f0803bb.setOnClickListener(null);
        view7f0803bb = null;
        view7f0803bd.setOnClickListener(null);
        view7f0803bd = null;
    }
}
