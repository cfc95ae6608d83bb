/*
 * Wires the driving screen's views into the activity's public fields and attaches debounced click
 * handlers that call the activity's city-switch, address-picker, navigation, start, wait and end
 * methods. The cancel and call handlers read the activity's quanetroService and its taxiRecorder:
 * cancel opens a confirmation dialog and call opens the dialer with the order's phone number. The
 * constructor must run after the layout is inflated, because each required lookup throws when its
 * id is missing. unbind() reverses the work once, clearing the activity's fields and detaching
 * every listener it set.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;

public class DriveDIDIActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  public DriveDIDIActivity target;

  /**
   * Each stored View is kept only so unbind() can remove its click listener.
   */
  public View currentCityView;

  public View editInputView;

  public View searchView;

  public View cancelView;

  public View startView;

  public View waitView;

  public View endView;

  public View callView;

  public DriveDIDIActivity_ViewBinding(DriveDIDIActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DriveDIDIActivity_ViewBinding(final DriveDIDIActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws IllegalStateException naming this description when the id is absent or
    // the view is not a TextView.
    target.txt_gps_count = Utils.findRequiredViewAsType(source, R.id.txt_gps_count, "field 'txt_gps_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_current_city, "field 'txt_current_city' and method 'onChangeCity'");
    target.txt_current_city = Utils.castView(view, R.id.txt_current_city, "field 'txt_current_city'", TextView.class);
    currentCityView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous debounced
    // click is still pending, so a fast double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCity();
        // Runs after onChangeCity() so it reads the updated cityMode: true shows the current-city
        // string in white, false shows the nationwide string in a colour from the AMap navigation
        // resources.
        String text = target.cityMode ? target.getString(R.string.route_plan_text_current_city) : target.getString(R.string.route_plan_text_nationwide);
        target.txt_current_city.setText(text);
        int color = target.cityMode ? target.getResources().getColor(R.color.white) : target.getResources().getColor(com.amap.api.navi.R.color.f_c_1_c);
        target.txt_current_city.setTextColor(color);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_input, "field 'edit_input' and method 'onEditInput'");
    target.edit_input = Utils.castView(view, R.id.edit_input, "field 'edit_input'", EditText.class);
    editInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddressPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onSearch'");
    target.btn_search = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onCancel'");
    target.btn_cancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        // Without a running service that holds a recorder, the tap does nothing.
        if (target.quanetroService != null && target.quanetroService.taxiRecorder != null) {
          CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
          builder.title = target.getString(R.string.sys_msg_tips);
          builder.message = target.getString(R.string.drive_cancel_tips);
          builder.negativeText = target.getString(R.string.sys_msg_cancel);
          builder.positiveText = target.getString(R.string.sys_msg_ok);
          // Only the positive button gets a listener here; it passes the dialog to
          // onDialogDismissed().
          builder.positiveListener = dialog -> target.onDialogDismissed(dialog);
          builder.cancelable = false;
          builder.build();

        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onStartDrive'");
    target.btn_start = view;
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.announceStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait, "field 'btn_wait' and method 'onWait'");
    target.btn_wait = view;
    waitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btn_end' and method 'onEnd'");
    target.btn_end = view;
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDrive();
      }
    });
    target.view_drive_info = Utils.findRequiredViewAsType(source, R.id.view_drive_info, "field 'view_drive_info'", LinearLayout.class);
    target.txt_drive_time = Utils.findRequiredViewAsType(source, R.id.txt_drive_time, "field 'txt_drive_time'", TextView.class);
    target.txt_wait_time = Utils.findRequiredViewAsType(source, R.id.txt_wait_time, "field 'txt_wait_time'", TextView.class);
    target.txt_mileage = Utils.findRequiredViewAsType(source, R.id.txt_mileage, "field 'txt_mileage'", TextView.class);
    target.txt_cost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txt_cost'", TextView.class);
    target.txt_debug = Utils.findRequiredViewAsType(source, R.id.txt_debug, "field 'txt_debug'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rl_call' and method 'onCall'");
    target.rl_call = view;
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        // Each link in the chain is null-checked, and an empty phone string is skipped as well, so
        // a tap with no order number does nothing.
        if (target.quanetroService != null && target.quanetroService.taxiRecorder != null && target.quanetroService.taxiRecorder.order != null && target.quanetroService.taxiRecorder.order.getPhone() != null && !target.quanetroService.taxiRecorder.order.getPhone().isEmpty()) {
          // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + target.quanetroService.taxiRecorder.order.getPhone()));
          target.startActivity(intent);
        }
      }
    });
    target.txt_wait = Utils.findRequiredViewAsType(source, R.id.txt_wait, "field 'txt_wait'", TextView.class);
  }

  @Override
  public void unbind() {
    DriveDIDIActivity target = this.target;
    // A second unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_gps_count = null;
    target.txt_current_city = null;
    target.edit_input = null;
    target.btn_cancel = null;
    target.btn_start = null;
    target.btn_wait = null;
    target.btn_end = null;
    target.view_drive_info = null;
    target.txt_drive_time = null;
    target.txt_wait_time = null;
    target.txt_mileage = null;
    target.txt_cost = null;
    target.txt_debug = null;
    target.rl_call = null;
    target.txt_wait = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the activity.
    currentCityView.setOnClickListener(null);
    currentCityView = null;
    editInputView.setOnClickListener(null);
    editInputView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    startView.setOnClickListener(null);
    startView = null;
    waitView.setOnClickListener(null);
    waitView = null;
    endView.setOnClickListener(null);
    endView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
