/*
 * Binds the views of the order-creation screen to fields of CreateOrderActivity and wires click
 * handlers onto eight of them. The handlers open other pages through AppUtils2.startPage or
 * target.openPage, call target.toOrder or finish, or build option dialogs from the activity's
 * floatPriceModes and showModes lists. Choices made in those dialogs go to listener objects that
 * are given the activity. The constructor must run after the layout is in place, because every
 * lookup searches the source view. unbind must run once, later, to detach listeners and drop the
 * view references held on both sides.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncorti.slidetoact.SlideToActView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.callback.FloatPriceSelectListener;
import app.ui.callback.ShowModeSelectListener;
import app.network.ServiceFactory;

import java.util.ArrayList;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; a null value marks the bindings as already
   * cleared.
   */
  public CreateOrderActivity target;

  /**
   * Clickable views are kept here, separately from the activity's fields, so unbind can remove
   * their listeners even where the activity holds no field for the view.
   */
  public View btnTemplateView;

  public View btnCreateView;

  public View btnSaveView;

  public View viewFloatPrice;

  public View btnRuleView;

  public View llSettingView;

  public View llAdjustView;

  public View viewShowMode;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set on
   * the activity, or the required lookups below will fail.
   */
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the description text if the id is absent,
    // and castView throws if the view is not a TextView. The inline assignment keeps the raw view
    // for the listener code below.
    target.btn_template = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_template, "field 'btn_template' and method 'toTemplate'")
          , R.id.btn_template, "field 'btn_template'",TextView.class);
    this.btnTemplateView = view;
    // DebouncingOnClickListener drops a further click that arrives before the first one has been
    // released on the main thread, so a double tap opens the templates page once. No extras are
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppUtils2.startPage(target.context,AppUtils2.TEMPLATES,null);
      }
    });
    target.btn_create = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_create, "field 'btn_create' and method 'toOrder'")
          , R.id.btn_create, "field 'btn_create'",Button.class);
    this.btnCreateView = view;
    // Order creation itself is left to the activity; this handler only forwards the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrder();
      }
    });
    target.btn_save = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'toSave'")
          , R.id.btn_save, "field 'btn_save'",Button.class);
    this.btnSaveView = view;
    // Despite the save label in the description, this handler only closes the activity; nothing is
    // stored here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });

    // The lookups from here to rb_baidu only assign fields and attach no listeners, so unbind
    // simply sets them back to null.
    target.view_mode = Utils.findRequiredViewAsType(source, R.id.view_mode, "field 'view_mode'", LinearLayout.class);

    target.txt_mode = Utils.findRequiredViewAsType(source, R.id.txt_mode, "field 'txt_mode'", TextView.class);

    target.view_mobile = Utils.findRequiredViewAsType(source, R.id.view_mobile, "field 'view_mobile'", QMUILinearLayout.class);

    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);

    target.et_mobile_simple = Utils.findRequiredViewAsType(source, R.id.et_mobile_simple, "field 'et_mobile_simple'", EditText.class);

    target.swv_sms = Utils.findRequiredViewAsType(source, R.id.swv_sms, "field 'swv_sms'", SwitchView.class);

    target.sv_qtfy = Utils.findRequiredViewAsType(source, R.id.sv_qtfy, "field 'sv_qtfy'", SwitchView.class);

    target.txt_show_mode = Utils.findRequiredViewAsType(source, R.id.txt_show_mode, "field 'txt_show_mode'", TextView.class);

    target.txt_float_price = Utils.findRequiredViewAsType(source, R.id.txt_float_price, "field 'txt_float_price'", TextView.class);

    target.rb_100 = Utils.findRequiredViewAsType(source, R.id.rb_100, "field 'rb_100'", RadioButton.class);

    target.rb_110 = Utils.findRequiredViewAsType(source, R.id.rb_110, "field 'rb_110'", RadioButton.class);

    target.rb_120 = Utils.findRequiredViewAsType(source, R.id.rb_120, "field 'rb_120'", RadioButton.class);

    target.rb_150 = Utils.findRequiredViewAsType(source, R.id.rb_150, "field 'rb_150'", RadioButton.class);

    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);

    target.txt_order_price = Utils.findRequiredViewAsType(source, R.id.txt_order_price, "field 'txt_order_price'", TextView.class);

    target.txt_vip_day = Utils.findRequiredViewAsType(source, R.id.txt_vip_day, "field 'txt_vip_day'", TextView.class);

    target.txt_user_info = Utils.findRequiredViewAsType(source, R.id.txt_user_info, "field 'txt_user_info'", TextView.class);

    target.sta_start = Utils.findRequiredViewAsType(source, R.id.sta_start, "field 'sta_start'", SlideToActView.class);

    target.ll_pro = Utils.findRequiredViewAsType(source, R.id.ll_pro, "field 'll_pro'", RelativeLayout.class);

    target.ll_simple = Utils.findRequiredViewAsType(source, R.id.ll_simple, "field 'll_simple'", LinearLayout.class);

    target.et_dingweijiange = Utils.findRequiredViewAsType(source, R.id.et_dingweijiange, "field 'et_dingweijiange'", EditText.class);

    target.rb_amap = Utils.findRequiredViewAsType(source, R.id.rb_amap, "field 'rb_amap'", RadioButton.class);

    target.rb_gps = Utils.findRequiredViewAsType(source, R.id.rb_gps, "field 'rb_gps'", RadioButton.class);

    target.rb_baidu = Utils.findRequiredViewAsType(source, R.id.rb_baidu, "field 'rb_baidu'", RadioButton.class);

    // The local variable is reused for the listener-only views. The activity gets no field for
    // these, and only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.view_float_price, "method 'toFloatPrice'");
    this.viewFloatPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Collect the option titles and let the user pick a float price
        ArrayList<String> list = new ArrayList<>();
        // The list is read at click time, so the dialog shows the current entries. Titles are
        // added in list order, so position i in the dialog is entry i of floatPriceModes.
        for (int i = 0; i < target.floatPriceModes.size(); i++) {
          list.add(target.floatPriceModes.get(i).title);
        }
        // FloatPriceSelectListener is given the activity; the position it receives only matches
        // floatPriceModes because titles were added in list order above. If the list is empty, the
        // dialog is shown with no options.
        AppUtils2.showOptionsDialog(target.context, true, true, "\u6ea2\u4ef7\u8c03\u6574", list, new FloatPriceSelectListener(target));
      }
    });

    // Opens the rules page with no extras, the same way the template button does.
    view = Utils.findRequiredView(source, R.id.btn_rule, "method 'toRule'");
    this.btnRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppUtils2.startPage(target.context, AppUtils2.RULE, null);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'toSetting'");
    this.llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other navigation handlers, this one goes through the activity's openPage
        // rather than AppUtils2.startPage, so whatever openPage does before navigating also
        // applies here.
        target.openPage(AppUtils2.TESTING_PERMISSION);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_adjust, "method 'toSettingAdjust'");
    this.llAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target page receives SETTING_VIEW_TYPE = 2 in its bundle. The value is passed as it
        // stands and is not read here.
        Bundle bundle = ServiceFactory.bundleOf("SETTING_VIEW_TYPE", 2);
        AppUtils2.startPage(target.context, AppUtils2.SETTING, bundle);
      }
    });

    view = Utils.findRequiredView(source, R.id.view_show_mode, "method 'toSettingShowMode'");
    this.viewShowMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Collect the option titles and let the user pick a show mode
        ArrayList<String> list = new ArrayList<>();
        // Titles are added in list order, so position i in the dialog is entry i of showModes.
        for (int i = 0; i < target.showModes.size(); i++) {
          list.add(target.showModes.get(i).title);
        }
        // Mirrors the float-price dialog. ShowModeSelectListener maps the chosen position to
        // showModes, which only holds because the titles keep their list order.
        AppUtils2.showOptionsDialog(target.context, true, true, "\u8ba1\u663e\u793a\u6a21\u5f0f", list, new ShowModeSelectListener(target));
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second call to unbind throws, because the first call has already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are touched, so the binding counts as spent even if a later step
    // fails.
    this.target = null;

    // Nulling these fields stops the activity from keeping views of a layout that is being torn
    // down.
    target.btn_create = null;
    target.btn_save = null;
    target.view_mode = null;
    target.txt_mode = null;
    target.view_mobile = null;
    target.et_mobile = null;
    target.et_mobile_simple = null;
    target.swv_sms = null;
    target.sv_qtfy = null;
    target.txt_show_mode = null;
    target.txt_float_price = null;
    target.rb_100 = null;
    target.rb_110 = null;
    target.rb_120 = null;
    target.rb_150 = null;
    target.txt_balance = null;
    target.txt_order_price = null;
    target.txt_vip_day = null;
    target.txt_user_info = null;
    target.sta_start = null;
    target.ll_pro = null;
    target.ll_simple = null;
    target.et_dingweijiange = null;
    target.rb_amap = null;
    target.rb_gps = null;
    target.rb_baidu = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    this.btnTemplateView.setOnClickListener(null);
    this.btnTemplateView = null;
    this.btnCreateView.setOnClickListener(null);
    this.btnCreateView = null;
    this.btnSaveView.setOnClickListener(null);
    this.btnSaveView = null;
    this.viewFloatPrice.setOnClickListener(null);
    this.viewFloatPrice = null;
    this.btnRuleView.setOnClickListener(null);
    this.btnRuleView = null;
    this.llSettingView.setOnClickListener(null);
    this.llSettingView = null;
    this.llAdjustView.setOnClickListener(null);
    this.llAdjustView = null;
    this.viewShowMode.setOnClickListener(null);
    this.viewShowMode = null;
  }
}
