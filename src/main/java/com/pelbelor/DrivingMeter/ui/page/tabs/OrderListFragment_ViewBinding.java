/*
 * Wires the four annotated views of OrderListFragment (top bar, refresh view, empty view, list)
 * from the given root view when constructed, and sets them back to null on unbind.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

public class OrderListFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is required, so a missing id or wrong view type throws here instead of leaving
     * a null field for later code to hit.
     */
    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;
        target.mTopBar =
                Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'",
                XRefreshView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderListFragment target = this.target;
        // Target is cleared below, so a second unbind call fails here instead of nulling fields
        // again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopBar = null;
        target.refreshView = null;
        target.emptyView = null;
        target.rv = null;
    }

    public OrderListFragment target;
}
