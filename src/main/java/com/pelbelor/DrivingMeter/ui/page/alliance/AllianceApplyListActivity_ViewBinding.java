/*
 * Looks up the apply-list activity's refresh view, empty-state text and list by id under a root
 * view and assigns them to the activity's fields. unbind() sets those fields back to null, and it
 * can run only once per binding.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.pelbelor.drivingmeter.R;

public class AllianceApplyListActivity_ViewBinding implements Unbinder {
  public AllianceApplyListActivity target;

  public AllianceApplyListActivity_ViewBinding(AllianceApplyListActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's content view
    // must be set before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceApplyListActivity_ViewBinding(AllianceApplyListActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllianceApplyListActivity target = this.target;
    // Because target is nulled below, a second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.emptyView = null;
    target.rv = null;
  }
}
