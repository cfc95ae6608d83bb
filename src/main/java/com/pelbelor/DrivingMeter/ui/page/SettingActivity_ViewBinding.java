/*
 * Binds SettingActivity's public view fields by id and attaches the click handlers for the rows
 * that open dialogs, web pages, the about page and the two number pickers. The constructor looks
 * each view up under a root view, stores it in the activity, and keeps the clickable ones in
 * fields so unbind can detach their listeners. unbind can run only once: it clears the target
 * reference first, so a second call throws. The picker handlers read the current value from
 * AppSettings to preselect it and pass the choice to callbacks that receive the activity.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.toast.SingleDoublePickerListener;
import app.toast.SingleIntValuePickerListener;
import app.ui.callback.AdjustMileageCallback;
import app.ui.callback.AdjustTimeListener;
import app.ui.callback.ClearCacheDialogListener;
import app.ui.callback.LogoutDialogListener;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

import java.util.ArrayList;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how unbind detects a repeat call.
   */
  public SettingActivity target;

  /**
   * Clickable roots, held so that unbind can remove their listeners.
   */
  public View clearDataClickView;
  public View yhxyClickView;
  public View yszcClickView;
  public View aboutClickView;
  public View logoutClickView;
  public View adjustMileageClickView;
  public View adjustTimeClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor only works once the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, and
    // the quoted field name goes into that error message.
    target.txt_cache_size =
        Utils.findRequiredViewAsType(source, R.id.txt_cache_size, "field 'txt_cache_size'",
            TextView.class);
    target.sv_adjust = Utils.findRequiredViewAsType(source, R.id.sv_adjust, "field 'sv_adjust'",
        SwitchView.class);
    target.sv_adjust_bl =
        Utils.findRequiredViewAsType(source, R.id.sv_adjust_bl, "field 'sv_adjust_bl'",
            SwitchView.class);
    target.sv_quick_adjust =
        Utils.findRequiredViewAsType(source, R.id.sv_quick_adjust, "field 'sv_quick_adjust'",
            SwitchView.class);
    target.sv_tts = Utils.findRequiredViewAsType(source, R.id.sv_tts, "field 'sv_tts'",
        SwitchView.class);
    target.ll_theme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'll_theme'",
        LinearLayout.class);
    // Clickable rows are found once, cast into the activity field and kept in view, so the
    // listener is set on the same object that unbind later clears.
    View view = Utils.findRequiredView(source, R.id.ll_clear_data,
        "field 'll_clear_data' and method 'clearData'");
    target.ll_clear_data = Utils.castView(view, R.id.ll_clear_data, "field 'll_clear_data'",
        LinearLayout.class);
    clearDataClickView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled, so a fast double tap does not stack two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        SettingActivity activity = target;
        CommonDialog.Builder builder = new CommonDialog.Builder(activity.context);
        builder.title = activity.getString(R.string.sys_msg_tips);
        builder.message = activity.getString(R.string.dialog_clear_data_msg);
        builder.negativeText = activity.getString(R.string.sys_msg_cancel);
        builder.positiveText = activity.getString(R.string.sys_msg_ok);
        // Only the confirm button gets a listener, which receives the activity; the cancel button
        // has none set here.
        builder.positiveListener = new ClearCacheDialogListener(activity);
        builder.cancelable = false;
        builder.build();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhxy, "field 'll_yhxy' and method 'toYHXY'");
    target.ll_yhxy = Utils.castView(view, R.id.ll_yhxy, "field 'll_yhxy'", LinearLayout.class);
    yhxyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        SettingActivity activity = target;
        // Both document rows build the same two-key bundle, url and name, for the WEB page and
        // differ only in the address and the name resource.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.site.example/service_agreen.html");
        bundle.putString("name", activity.getString(R.string.setting_item_8));
        AppUtils2.startPage(activity.context, AppUtils2.WEB, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yszc, "field 'll_yszc' and method 'toYSZC'");
    target.ll_yszc = Utils.castView(view, R.id.ll_yszc, "field 'll_yszc'", LinearLayout.class);
    yszcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        SettingActivity activity = target;
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.site.example/privacy_policy");
        bundle.putString("name", activity.getString(R.string.setting_item_10));
        AppUtils2.startPage(activity.context, AppUtils2.WEB, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'toAbout'");
    target.ll_about = Utils.castView(view, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The about row uses BaseActivity's startPage rather than the static AppUtils2 helper, and
        // passes no bundle.
        target.startPage(AppUtils2.ABOUT);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'toLogout'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        SettingActivity activity = target;
        CommonDialog.Builder builder = new CommonDialog.Builder(activity.context);
        builder.title = activity.getString(R.string.sys_msg_tips);
        builder.message = activity.getString(R.string.dialog_logout_msg);
        builder.negativeText = activity.getString(R.string.sys_msg_cancel);
        builder.positiveText = activity.getString(R.string.dialog_logout);
        // Logout runs only from the positive button of a non-cancelable dialog, and
        // LogoutDialogListener receives the activity.
        builder.positiveListener = new LogoutDialogListener(activity);
        builder.cancelable = false;
        builder.build();
      }
    });
    target.ll_adjust_title =
        Utils.findRequiredViewAsType(source, R.id.ll_adjust_title, "field 'll_adjust_title'",
            LinearLayout.class);
    target.ll_adjust =
        Utils.findRequiredViewAsType(source, R.id.ll_adjust, "field 'll_adjust'", LinearLayout.class);
    target.ll_adjust_bl =
        Utils.findRequiredViewAsType(source, R.id.ll_adjust_bl, "field 'll_adjust_bl'",
            LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_adjust_mileage,
        "field 'll_adjust_mileage' and method 'clickAdjustMileage'");
    target.ll_adjust_mileage =
        Utils.castView(view, R.id.ll_adjust_mileage, "field 'll_adjust_mileage'",
            LinearLayout.class);
    adjustMileageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        SettingActivity activity = target;
        Context context = activity.context;
        // The stored mileage is boxed, and its toString, for example "0.5", is what gets matched
        // against the option texts below.
        Double current = AppSettings.getInstance().getAdjustMileage();
        AdjustMileageCallback callback = new AdjustMileageCallback(activity);
        // Each value passes through AppUtils2.roundOneDecimal before it becomes text. The preselect below
        // matches entries against Double.toString of the stored mileage, for example "0.3", so an
        // entry's text must take that exact form to be found.
        double value = AppUtils2.roundOneDecimal(0.10000000149011612);
        double max = AppUtils2.roundOneDecimal(1.0);
        // Options from 0.1 to 1.0 in steps of 0.1
        ArrayList<String> list = new ArrayList<>();
        // Rounding again after each step matters: 0.2 + 0.1 in raw double arithmetic is
        // 0.30000000000000004, whose text would match no stored value.
        for (; value <= max; value = AppUtils2.roundOneDecimal(value + 0.1)) {
          list.add("" + value);
        }
        // Preselects the stored value, so 0.3 gives index 2. A value not in the list, such as 1.5,
        // gives -1 and falls back to index 0, the first option.
        int indexOf = list.indexOf(current.toString());
        int selected = indexOf == -1 ? 0 : indexOf;
        // The listener is built with the same list the picker shows, so both see the options in
        // the same order.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new SingleDoublePickerListener(list, callback))
            .setTitleText("单次里程纠偏").setContentTextSize(20)
            .setDividerColor(-3355444).setSelectOptions(selected).setBgColor(-1).setTitleBgColor(-1)
            .setTitleColor(-16777216).setCancelColor(-7829368).setSubmitColor(-16777216)
            .setTextColorCenter(-16777216).isRestoreItem(true).isCenterLabel(false)
            .setLabels("公里", null, null).build();
        pickerView.setPicker(list);
        pickerView.show();
      }
    });
    target.txt_adjust_mileage =
        Utils.findRequiredViewAsType(source, R.id.txt_adjust_mileage, "field 'txt_adjust_mileage'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_adjust_time,
        "field 'll_adjust_time' and method 'clickAdjustTime'");
    target.ll_adjust_time =
        Utils.castView(view, R.id.ll_adjust_time, "field 'll_adjust_time'", LinearLayout.class);
    adjustTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        SettingActivity activity = target;
        Context context = activity.context;
        Integer current = AppSettings.getInstance().getAdjustTime();
        AdjustTimeListener callback = new AdjustTimeListener(activity);
        // Same pattern with whole minutes from AppUtils2.buildStringRange(1, 10); the stored
        // Integer's toString, for example "5", is looked up in it, and a miss selects the first
        // entry.
        ArrayList list = AppUtils2.buildStringRange(Integer.valueOf(1), Integer.valueOf(10));
        int indexOf = list.indexOf(current.toString());
        int selected = indexOf == -1 ? 0 : indexOf;
        // SingleIntValuePickerListener takes the list and AdjustTimeListener, in the same way the
        // mileage picker pairs its list with its callback.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new SingleIntValuePickerListener(list, callback))
            .setTitleText("单次等待时间纠偏").setContentTextSize(20)
            .setDividerColor(-3355444).setSelectOptions(selected).setBgColor(-1).setTitleBgColor(-1)
            .setTitleColor(-16777216).setCancelColor(-7829368).setSubmitColor(-16777216)
            .setTextColorCenter(-16777216).isRestoreItem(true).isCenterLabel(false)
            .setLabels("分钟", null, null).build();
        pickerView.setPicker(list);
        pickerView.show();
      }
    });
    target.txt_adjust_time =
        Utils.findRequiredViewAsType(source, R.id.txt_adjust_time, "field 'txt_adjust_time'",
            TextView.class);
    target.sv_theme = Utils.findRequiredViewAsType(source, R.id.sv_theme, "field 'sv_theme'",
        SwitchView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the old layout's views; code that
    // reads them afterwards gets null.
    target.txt_cache_size = null;
    target.sv_adjust = null;
    target.sv_adjust_bl = null;
    target.sv_quick_adjust = null;
    target.sv_tts = null;
    target.ll_theme = null;
    target.ll_clear_data = null;
    target.ll_yhxy = null;
    target.ll_yszc = null;
    target.ll_about = null;
    target.btn_logout = null;
    target.ll_adjust_title = null;
    target.ll_adjust = null;
    target.ll_adjust_bl = null;
    target.txt_adjust_mileage = null;
    target.txt_adjust_time = null;
    target.sv_theme = null;

    // The handlers capture the constructor's target parameter, not the field, so nulling the field
    // alone would leave these views referring to the activity until their listeners are removed.
    clearDataClickView.setOnClickListener(null);
    clearDataClickView = null;
    yhxyClickView.setOnClickListener(null);
    yhxyClickView = null;
    yszcClickView.setOnClickListener(null);
    yszcClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    adjustMileageClickView.setOnClickListener(null);
    adjustMileageClickView = null;
    adjustTimeClickView.setOnClickListener(null);
    adjustTimeClickView = null;
  }
}
