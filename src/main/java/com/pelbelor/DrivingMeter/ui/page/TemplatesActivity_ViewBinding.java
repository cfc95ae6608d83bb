/*
 * Looks up the RecyclerView with id rv in the given source view and stores it in the activity's rv
 * field, then clears that field on unbind. The one-argument constructor searches the activity's
 * window decor view.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class TemplatesActivity_ViewBinding implements Unbinder {
  public TemplatesActivity target;

  public TemplatesActivity_ViewBinding(TemplatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemplatesActivity_ViewBinding(TemplatesActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TemplatesActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv = null;
  }
}
