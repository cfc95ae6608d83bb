/*
 * Binds UserRecordActivity's top bar, refresh view, empty view and list from the layout by id, and
 * clears those references on unbind. Lookups fail at once if a required id is missing.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

public class UserRecordActivity_ViewBinding implements Unbinder {
    public UserRecordActivity target;

    public UserRecordActivity_ViewBinding(UserRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserRecordActivity_ViewBinding(UserRecordActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserRecordActivity target = this.target;
        // A second unbind throws because target was already set to null. Only refreshView,
        // emptyView and rv are cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshView = null;
        target.emptyView = null;
        target.rv = null;
    }
}
