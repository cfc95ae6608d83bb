/*
 * Binds the activity's refresh view, empty-view text and recycler view by resource id, and clears
 * those fields again on unbind. unbind may run once per binding.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.pelbelor.drivingmeter.R;

public class AllianceTemplatesActivity_ViewBinding implements Unbinder {
  public AllianceTemplatesActivity target;

  public AllianceTemplatesActivity_ViewBinding(AllianceTemplatesActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceTemplatesActivity_ViewBinding(AllianceTemplatesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllianceTemplatesActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.emptyView = null;
    target.rv = null;
  }
}
