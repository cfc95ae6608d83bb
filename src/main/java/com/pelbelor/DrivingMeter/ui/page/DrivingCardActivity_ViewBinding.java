/*
 * Butter Knife binding for DrivingCardActivity. The constructor looks up each bound view under the
 * given root, which is the window's decor view by default, and assigns it to the activity's field;
 * unbind clears those fields.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class DrivingCardActivity_ViewBinding implements Unbinder {
  public DrivingCardActivity target;

  public DrivingCardActivity_ViewBinding(DrivingCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrivingCardActivity_ViewBinding(DrivingCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name is used only in that error message.
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
    target.txt_mobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txt_mobile'", TextView.class);
    target.txt_describe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'txt_describe'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrivingCardActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_logo = null;
    target.txt_name = null;
    target.txt_num = null;
    target.txt_mobile = null;
    target.txt_describe = null;
    target.txt_price = null;
    target.img_qrcode = null;
  }
}
