/*
 * Binds and releases the view fields of OrderActivity. The constructor looks up each view by
 * resource id in a source view, which is by default the activity window's decor view, and casts it
 * to TextView or LinearLayout with findRequiredViewAsType. unbind clears those fields and drops
 * the target reference, so a second unbind throws. The fields assigned here have to match the
 * @BindView fields declared in OrderActivity.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or belongs to a view of another
    // type. The string argument is the field description used in that error.
    target.txt_类型 = Utils.findRequiredViewAsType(source, R.id.txt_类型, "field 'txt_类型'", TextView.class);
    target.txt_时间 = Utils.findRequiredViewAsType(source, R.id.txt_时间, "field 'txt_时间'", TextView.class);
    target.txt_起步价 = Utils.findRequiredViewAsType(source, R.id.txt_起步价, "field 'txt_起步价'", TextView.class);
    target.txt_起步价描述 = Utils.findRequiredViewAsType(source, R.id.txt_起步价描述, "", TextView.class);
    target.txt_里程费描述 = Utils.findRequiredViewAsType(source, R.id.txt_里程费描述, "", TextView.class);
    target.txt_里程费 = Utils.findRequiredViewAsType(source, R.id.txt_里程费, "field 'txt_里程费'", TextView.class);
    target.txt_起步里程 = Utils.findRequiredViewAsType(source, R.id.txt_起步里程, "", TextView.class);
    target.txt_超出里程 = Utils.findRequiredViewAsType(source, R.id.txt_超出里程, "", TextView.class);
    target.txt_超出里程费 = Utils.findRequiredViewAsType(source, R.id.txt_超出里程费, "", TextView.class);
    target.txt_时长费 = Utils.findRequiredViewAsType(source, R.id.txt_时长费, "field 'txt_时长费'", TextView.class);
    target.txt_时长费描述 = Utils.findRequiredViewAsType(source, R.id.txt_时长费描述, "", TextView.class);
    target.txt_起步时长 = Utils.findRequiredViewAsType(source, R.id.txt_起步时长, "", TextView.class);
    target.txt_超出时长 = Utils.findRequiredViewAsType(source, R.id.txt_超出时长, "", TextView.class);
    target.txt_超出时长费 = Utils.findRequiredViewAsType(source, R.id.txt_超出时长费, "", TextView.class);
    target.txt_等待费描述 = Utils.findRequiredViewAsType(source, R.id.txt_等待费描述, "", TextView.class);
    target.txt_等待费 = Utils.findRequiredViewAsType(source, R.id.txt_等待费, "field 'txt_等待费'", TextView.class);
    target.txt_免费等待 = Utils.findRequiredViewAsType(source, R.id.txt_免费等待, "", TextView.class);
    target.txt_超时等待 = Utils.findRequiredViewAsType(source, R.id.txt_超时等待, "", TextView.class);
    target.txt_超时等待费 = Utils.findRequiredViewAsType(source, R.id.txt_超时等待费, "", TextView.class);
    target.txt_其他费用合计 = Utils.findRequiredViewAsType(source, R.id.txt_其他费用合计, "field 'txt_其他费用合计'", TextView.class);
    target.txt_返程费描述 = Utils.findRequiredViewAsType(source, R.id.txt_返程费描述, "", TextView.class);
    target.txt_返程费 = Utils.findRequiredViewAsType(source, R.id.txt_返程费, "field 'txt_返程费'", TextView.class);
    target.txt_高速费 = Utils.findRequiredViewAsType(source, R.id.txt_高速费, "field 'txt_高速费'", TextView.class);
    target.txt_停车费 = Utils.findRequiredViewAsType(source, R.id.txt_停车费, "field 'txt_停车费'", TextView.class);
    target.txt_其他费用 = Utils.findRequiredViewAsType(source, R.id.txt_其他费用, "", TextView.class);
    target.txt_议价调整 = Utils.findRequiredViewAsType(source, R.id.txt_议价调整, "", TextView.class);
    // The container that OrderActivity hides and shows around the order request.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_里程费 = Utils.findRequiredViewAsType(source, R.id.ll_里程费, "", LinearLayout.class);
    target.ll_时长费 = Utils.findRequiredViewAsType(source, R.id.ll_时长费, "", LinearLayout.class);
    target.ll_返程费 = Utils.findRequiredViewAsType(source, R.id.ll_返程费, "", LinearLayout.class);
    target.ll_高速费 = Utils.findRequiredViewAsType(source, R.id.ll_高速费, "", LinearLayout.class);
    target.ll_停车费 = Utils.findRequiredViewAsType(source, R.id.ll_停车费, "", LinearLayout.class);
    target.ll_其他费用 = Utils.findRequiredViewAsType(source, R.id.ll_其他费用, "", LinearLayout.class);
    target.ll_议价 = Utils.findRequiredViewAsType(source, R.id.ll_议价, "field 'll_议价'", LinearLayout.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local variable because the field is cleared on the next lines before the view
    // references are released.
    OrderActivity target = this.target;
    // A second unbind call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared from here on are null after unbind, so any OrderActivity code that writes
    // to them must run before this point.
    target.txt_时间 = null;
    target.txt_起步价 = null;
    target.txt_起步价描述 = null;
    target.txt_里程费描述 = null;
    target.txt_里程费 = null;
    target.txt_起步里程 = null;
    target.txt_超出里程 = null;
    target.txt_超出里程费 = null;
    target.txt_时长费 = null;
    target.txt_时长费描述 = null;
    target.txt_起步时长 = null;
    target.txt_超出时长 = null;
    target.txt_超出时长费 = null;
    target.txt_等待费描述 = null;
    target.txt_等待费 = null;
    target.txt_免费等待 = null;
    target.txt_超时等待 = null;
    target.txt_超时等待费 = null;
    target.txt_其他费用合计 = null;
    target.txt_返程费描述 = null;
    target.txt_返程费 = null;
    target.txt_高速费 = null;
    target.txt_停车费 = null;
    target.txt_其他费用 = null;
    target.txt_议价调整 = null;
    target.ll_content = null;
    target.ll_里程费 = null;
    target.ll_时长费 = null;
    target.ll_返程费 = null;
    target.ll_高速费 = null;
    target.ll_停车费 = null;
    target.ll_其他费用 = null;
    target.ll_议价 = null;
    target.txt_amount = null;
  }
}
