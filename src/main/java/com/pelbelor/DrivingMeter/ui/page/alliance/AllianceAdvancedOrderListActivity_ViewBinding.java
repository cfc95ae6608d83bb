/*
 * Binds the order-list page's top bar, refresh view, empty placeholder and RecyclerView onto the
 * activity's fields, and clears them again on unbind; each lookup is required, so a missing or
 * wrongly typed view throws at bind time.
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

public class AllianceAdvancedOrderListActivity_ViewBinding implements Unbinder {
  public AllianceAdvancedOrderListActivity target;

  public AllianceAdvancedOrderListActivity_ViewBinding(
      AllianceAdvancedOrderListActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceAdvancedOrderListActivity_ViewBinding(
      AllianceAdvancedOrderListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllianceAdvancedOrderListActivity target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.refreshView = null;
    target.emptyView = null;
    target.rv = null;
  }
}
