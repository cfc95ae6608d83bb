/*
 * Connects a DriveDIDIV2Activity to its layout. The constructor looks up each required view under
 * the given root, stores it in the activity's public fields, and attaches debounced click
 * listeners that call into the activity. The six clickable views are also kept in this object's
 * own fields, so that unbind can later detach their listeners without looking the views up again.
 * unbind may run only once, after the constructor; a second call throws.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncorti.slidetoact.SlideToActView;
import com.pelbelor.DrivingMeter.service.QuanetroService;
import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;

public class DriveDIDIV2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  public DriveDIDIV2Activity target;

  /**
   * Each of these holds a view whose click listener was attached, so unbind can remove the
   * listener directly.
   */
  public View currentCityView;

  public View editInputView;

  public View searchView;

  public View cancelView;

  public View startView;

  public View waitView;

  public DriveDIDIV2Activity_ViewBinding(DriveDIDIV2Activity target) {
    // Searches the window's decor view, so every id is looked up across the whole activity layout;
    // the content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DriveDIDIV2Activity_ViewBinding(final DriveDIDIV2Activity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is absent from source, so a layout lacking any of
    // these views stops binding at that point, and the field string names the view in the message.
    target.txt_gps_count = Utils.findRequiredViewAsType(source, R.id.txt_gps_count, "field 'txt_gps_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_current_city, "field 'txt_current_city' and method 'onChangeCity'");
    target.txt_current_city = Utils.castView(view, R.id.txt_current_city, "field 'txt_current_city'", TextView.class);
    currentCityView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onChangeCity runs before cityMode is read, so the label and color below match the mode
        // after the toggle: true gives the current-city text in white, false gives the nationwide
        // text in another color.
        target.onChangeCity();
        String text = target.cityMode ? target.getString(R.string.route_plan_text_current_city)
            : target.getString(R.string.route_plan_text_nationwide);
        target.txt_current_city.setText(text);
        int color = target.cityMode ? target.getResources().getColor(R.color.white)
            : target.getResources().getColor(com.amap.api.navi.R.color.f_c_1_c);
        target.txt_current_city.setTextColor(color);
      }
    });
    // The method names in these label strings, such as onEditInput, only appear in lookup error
    // messages; the listener calls openAddressPicker.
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
        QuanetroService service = target.quanetroService;
        // Without a service or recorder the tap does nothing; otherwise a non-cancelable confirm
        // dialog is built, and its positive button hands the dialog to onCancelConfirmed.
        if (service != null && service.taxiRecorder != null) {
          CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
          builder.title = target.getString(R.string.sys_msg_tips);
          builder.message = target.getString(R.string.drive_cancel_tips);
          builder.negativeText = target.getString(R.string.sys_msg_cancel);
          builder.positiveText = target.getString(R.string.sys_msg_ok);
          builder.positiveListener = dialog -> target.onCancelConfirmed(dialog);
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
    // These views take no clicks, so they are stored only on the activity and have no holder field
    // here.
    target.view_drive_info = Utils.findRequiredViewAsType(source, R.id.view_drive_info, "field 'view_drive_info'", LinearLayout.class);
    target.txt_drive_time = Utils.findRequiredViewAsType(source, R.id.txt_drive_time, "field 'txt_drive_time'", TextView.class);
    target.txt_wait_time = Utils.findRequiredViewAsType(source, R.id.txt_wait_time, "field 'txt_wait_time'", TextView.class);
    target.txt_mileage = Utils.findRequiredViewAsType(source, R.id.txt_mileage, "field 'txt_mileage'", TextView.class);
    target.txt_cost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txt_cost'", TextView.class);
    target.txt_debug = Utils.findRequiredViewAsType(source, R.id.txt_debug, "field 'txt_debug'", TextView.class);
    target.txt_wait = Utils.findRequiredViewAsType(source, R.id.txt_wait, "field 'txt_wait'", TextView.class);
    target.sta_end = Utils.findRequiredViewAsType(source, R.id.sta_end, "field 'sta_end'", SlideToActView.class);
  }

  @Override
  public void unbind() {
    DriveDIDIV2Activity target = this.target;
    // target is cleared before any other work, so a second unbind finds it null and throws instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to views of the bound layout.
    target.txt_gps_count = null;
    target.txt_current_city = null;
    target.edit_input = null;
    target.btn_cancel = null;
    target.btn_start = null;
    target.btn_wait = null;
    target.view_drive_info = null;
    target.txt_drive_time = null;
    target.txt_wait_time = null;
    target.txt_mileage = null;
    target.txt_cost = null;
    target.txt_debug = null;
    target.txt_wait = null;
    target.sta_end = null;

    // Removing each listener also releases the anonymous listener object, which captures the
    // activity as its target.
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
  }
}
