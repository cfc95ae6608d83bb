/*
 * Binds RuleActivity's list and three text views by id, failing if any of them is missing or has
 * the wrong type. unbind clears those fields once and throws if it is called again.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class RuleActivity_ViewBinding implements Unbinder {
  public RuleActivity target;

  public RuleActivity_ViewBinding(RuleActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RuleActivity_ViewBinding(RuleActivity target, View source) {
    this.target = target;

    target.rv_1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv_1'", RecyclerView.class);
    target.txt_ytf = Utils.findRequiredViewAsType(source, R.id.txt_ytf, "field 'txt_ytf'", TextView.class);
    target.txt_dhf = Utils.findRequiredViewAsType(source, R.id.txt_dhf, "field 'txt_dhf'", TextView.class);
    target.txt_fcf = Utils.findRequiredViewAsType(source, R.id.txt_fcf, "field 'txt_fcf'", TextView.class);
  }

  @Override
  public void unbind() {
    RuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.rv_1 = null;
    target.txt_ytf = null;
    target.txt_dhf = null;
    target.txt_fcf = null;
  }
}
