/*
 * Butter Knife binding for DrivingCardSettingActivity. Besides the seven view fields, it wires
 * three clickable views with debounced listeners that ignore rapid repeat taps. The name row opens
 * the user info page, the welcome row offers three preset greetings, and the charge row opens the
 * rule page. The three views are kept in fields so unbind can detach their listeners.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.callback.WelcomeTextSelectListener;

import java.util.ArrayList;

public class DrivingCardSettingActivity_ViewBinding implements Unbinder {
  public DrivingCardSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  public View txtNameView;

  public View txtOtherWelcomeView;

  public View txtOtherChargeView;

  public DrivingCardSettingActivity_ViewBinding(DrivingCardSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrivingCardSettingActivity_ViewBinding(final DrivingCardSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.sv_name = Utils.findRequiredViewAsType(source, R.id.sv_name, "field 'sv_name'", SwitchView.class);
    target.sv_mobile = Utils.findRequiredViewAsType(source, R.id.sv_mobile, "field 'sv_mobile'", SwitchView.class);
    target.sv_number = Utils.findRequiredViewAsType(source, R.id.sv_number, "field 'sv_number'", SwitchView.class);
    target.sv_welcome = Utils.findRequiredViewAsType(source, R.id.sv_welcome, "field 'sv_welcome'", SwitchView.class);
    target.sv_price = Utils.findRequiredViewAsType(source, R.id.sv_price, "field 'sv_price'", SwitchView.class);
    target.txt_welcome = Utils.findRequiredViewAsType(source, R.id.txt_welcome, "field 'txt_welcome'", TextView.class);
    target.txt_charge = Utils.findRequiredViewAsType(source, R.id.txt_charge, "field 'txt_charge'", TextView.class);
    // The "method ..." text appears only in the error thrown when the view is missing; the handler
    // below does the work inline.
    view = Utils.findRequiredView(source, R.id.txt_name, "method 'tapName'");
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPage(AppUtils2.USER_INFO);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_other_welcome, "method 'selectWelcome'");
    txtOtherWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same list goes to the dialog and to WelcomeTextSelectListener, so the listener can
        // map the chosen option back to its text; the order is welcome1, welcome2, welcome3.
        ArrayList<String> list = new ArrayList<>();
        list.add(target.getString(R.string.welcome1));
        list.add(target.getString(R.string.welcome2));
        list.add(target.getString(R.string.welcome3));
        AppUtils2.showOptionsDialog(target.context, true, true, null, list, new WelcomeTextSelectListener(target, list));
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_other_charge, "method 'toCharge'");
    txtOtherChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        BaseActivity activity = target;
        Bundle bundle = new Bundle();
        // The rule page is opened with hiddenEdit set to false.
        bundle.putBoolean("hiddenEdit", false);
        AppUtils2.startPage(activity.context, AppUtils2.RULE, bundle);
      }
    });
  }

  @Override
  public void unbind() {
    DrivingCardSettingActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_name = null;
    target.sv_mobile = null;
    target.sv_number = null;
    target.sv_welcome = null;
    target.sv_price = null;
    target.txt_welcome = null;
    target.txt_charge = null;

    // Click listeners are removed before the view references are dropped, so the views no longer
    // hold handlers that reference the activity.
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    txtOtherWelcomeView.setOnClickListener(null);
    txtOtherWelcomeView = null;
    txtOtherChargeView.setOnClickListener(null);
    txtOtherChargeView = null;
  }
}
