/*
 * Connects SelectLocationActivity's view fields and handler methods to the views in its layout.
 * The constructor looks up each view by id and assigns the ones backing fields to the activity. It
 * then attaches click, focus and text listeners that call the activity's methods. Every view given
 * a listener is kept here, so that unbind() can remove those listeners and null both the
 * activity's fields and these references. Only the first call to unbind succeeds; a second call
 * throws IllegalStateException.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelbelor.drivingmeter.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  public SelectLocationActivity target;

  public View currentCityView;

  public View inputView;

  public TextWatcher inputViewTextWatcher;

  public View backView;

  public View locationView;

  public View okView;

  public View cancelView;

  /**
   * Uses the window's decor view as the root for lookups, so the activity's content view must
   * already be set when this runs.
   */
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type,
    // naming the field in the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.view_bottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_current_city, "field 'txt_current_city' and method 'changeCity'");
    target.txt_current_city = Utils.castView(view, R.id.txt_current_city, "field 'txt_current_city'", AppCompatTextView.class);
    currentCityView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset, so a
    // quick double tap calls changeCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCity();
      }
    });
    // One view serves the edit_input field, the focus handler and the text handler.
    view = Utils.findRequiredView(source, R.id.edit_input, "field 'edit_input', method 'inputFocusChange', and method 'inputChange'");
    target.edit_input = Utils.castView(view, R.id.edit_input, "field 'edit_input'", AutoCompleteTextView.class);
    inputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.inputFocusChange(hasFocus);
      }
    });
    // Only onTextChanged forwards to the activity; the watcher is kept in a field so unbind can
    // remove exactly this instance.
    inputViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputViewTextWatcher);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.inputlist, "field 'list_view'", ListView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    // Back, location, OK and cancel have handlers but no fields, so only their views are kept here
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'toBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'toLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'ok'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'toCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCancel();
      }
    });
  }

  @Override
  public void unbind() {
    SelectLocationActivity target = this.target;
    // target is cleared on the first call, so this check rejects any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbinding.
    target.mMapView = null;
    target.view_bottom = null;
    target.txt_current_city = null;
    target.edit_input = null;
    target.list_view = null;
    target.txt_address = null;

    currentCityView.setOnClickListener(null);
    currentCityView = null;

    inputView.setOnFocusChangeListener(null);
    ((TextView) inputView).removeTextChangedListener(inputViewTextWatcher);
    inputViewTextWatcher = null;
    inputView = null;

    backView.setOnClickListener(null);
    backView = null;

    locationView.setOnClickListener(null);
    locationView = null;

    okView.setOnClickListener(null);
    okView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
