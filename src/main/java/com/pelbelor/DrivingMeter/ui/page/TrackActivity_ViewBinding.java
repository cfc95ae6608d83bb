/*
 * Fills TrackActivity's map view, phone icon, text views and simulate button from the layout, and
 * makes the phone icon open the dialer. Each required lookup fails if the id is missing or has the
 * wrong type, so the layout must contain every listed view. unbind nulls all these fields and
 * removes the phone listener.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.drivingmeter.R;

public class TrackActivity_ViewBinding implements Unbinder {
  public TrackActivity target;

  public View view7f0801d5;

  public TrackActivity_ViewBinding(TrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // The phone icon is both a field and a click target. It is fetched once as a plain View, cast
    // for the field, and also kept in view7f0801d5 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_phone, "field 'img_phone' and method 'callCustomer'");
    target.img_phone = Utils.castView(view, R.id.img_phone, "field 'img_phone'", ImageView.class);
    view7f0801d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The order is read when the icon is clicked, not when it is bound. A null order or an
        // empty customer_mobile makes the tap do nothing.
        RemoteOrder order = target.order;
        if (order != null && !TextUtils.isEmpty(order.customer_mobile)) {
          // ACTION_DIAL only fills in the dialer and does not place the call. For example,
          // customer_mobile "12345" becomes the URI tel:12345.
          target.startActivity(new Intent("android.intent.action.DIAL",
              Uri.parse("tel:" + target.order.customer_mobile)));
        }
      }
    });
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_id = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txt_id'", TextView.class);
    target.txt_start_address = Utils.findRequiredViewAsType(source, R.id.txt_start_address, "field 'txt_start_address'", TextView.class);
    target.txt_end_address = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'txt_end_address'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_mileage = Utils.findRequiredViewAsType(source, R.id.txt_mileage, "field 'txt_mileage'", TextView.class);
    target.txt_drive_time = Utils.findRequiredViewAsType(source, R.id.txt_drive_time, "field 'txt_drive_time'", TextView.class);
    target.txt_wait_time = Utils.findRequiredViewAsType(source, R.id.txt_wait_time, "field 'txt_wait_time'", TextView.class);
    target.txt_wait_time_amount = Utils.findRequiredViewAsType(source, R.id.txt_wait_time_amount, "field 'txt_wait_time_amount'", TextView.class);
    target.txt_return_amount = Utils.findRequiredViewAsType(source, R.id.txt_return_amount, "field 'txt_return_amount'", TextView.class);
    target.btn_simulate = Utils.findRequiredViewAsType(source, R.id.btn_simulate, "field 'btn_simulate'", Button.class);
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.img_phone = null;
    target.txt_date = null;
    target.txt_id = null;
    target.txt_start_address = null;
    target.txt_end_address = null;
    target.txt_amount = null;
    target.txt_mileage = null;
    target.txt_drive_time = null;
    target.txt_wait_time = null;
    target.txt_wait_time_amount = null;
    target.txt_return_amount = null;
    target.btn_simulate = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
  }
}
