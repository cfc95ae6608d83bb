/*
 * Looks up the order list screen's top bar, refresh view, empty view and recycler view under a
 * root view, and stores them in the activity's fields. unbind nulls those fields again.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

public class AllianceTakeOrderListActivity_ViewBinding implements Unbinder {
  public AllianceTakeOrderListActivity target;

  public AllianceTakeOrderListActivity_ViewBinding(AllianceTakeOrderListActivity target) {
    // The window's decor view is used as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceTakeOrderListActivity_ViewBinding(AllianceTakeOrderListActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllianceTakeOrderListActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.refreshView = null;
    target.emptyView = null;
    target.rv = null;
  }
}
