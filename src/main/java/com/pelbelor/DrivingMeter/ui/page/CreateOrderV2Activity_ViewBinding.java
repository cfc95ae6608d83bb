/*
 * Binds the views of CreateOrderV2Activity from a root view and wires the debounced click handlers
 * of its order form: the start and end address pickers, the charge-mode template popup, back, the
 * float-price sheet and the create button. Every handler reads and writes fields of the shared
 * target, such as routePlan, chargeModes, floatPriceModes, chargeMode and orderConfig, so these
 * must be set before the user can tap. The create handler first shows a one-time notice, then
 * checks the phone number and the balance. It then saves the order config and either submits the
 * order or fetches the alliance first. unbind nulls the target's fields and detaches every
 * listener, and a second call throws.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.ui.component.TemplatesPopup;
import com.pelbelor.DrivingMeter.ui.component.VipBenefitsPopup;
import com.pelbelor.drivingmeter.R;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;

import app.network.ServiceFactory;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.util.LocalStore;
import app.ui.callback.AllianceCheckListener;
import app.ui.callback.CreateOrderCallback2;
import app.ui.callback.FloatPriceSelectListener2;
import app.ui.callback.TemplateSelectListener;
import app.ui.callback.VipBenefitsConfirmListener;
import app.toast.DialogUtils;

import java.util.ArrayList;

public class CreateOrderV2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and the null check there stops
   * a second unbind.
   */
  public CreateOrderV2Activity target;

  /**
   * Each of these view fields keeps a clicked view only so that unbind can remove its listener.
   */
  public View view7f08015b;

  public View view7f080157;

  public View view7f08021f;

  public View view7f08020f;

  public View view7f08021a;

  public View view7f08009b;

  public CreateOrderV2Activity_ViewBinding(CreateOrderV2Activity target) {
    // The window's decor view is the search root, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CreateOrderV2Activity_ViewBinding(final CreateOrderV2Activity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is missing or has another type, so a layout
    // change shows up at once.
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", QMUILinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.route_plan_map, "field 'mMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.edit_start, "field 'edit_start' and method 'toSelectStartAddress'");
    target.edit_start = Utils.castView(view, R.id.edit_start, "field 'edit_start'", EditText.class);
    view7f08015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // opens the address picker for the start point, prefilled with the current one
        Bundle bundle = ServiceFactory.bundleOf("type", LocationEvent.TYPE_START);
        RoutePlanModel routePlan = target.routePlan;
        // The picker is prefilled only when a start address exists; start_latitude and
        // start_longitude are then unboxed and must not be null.
        if (routePlan.start_address != null) {
          bundle.putString("address_data", GsonUtils.toJson(new PositionModel(routePlan.start_latitude.doubleValue(),
              target.routePlan.start_longitude.doubleValue(), target.routePlan.start_address, null)));
        }
        AppUtils2.startPage(target.context, AppUtils2.SELECT_LOCATION, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_end, "field 'edit_end' and method 'toSelectEndAddress'");
    target.edit_end = Utils.castView(view, R.id.edit_end, "field 'edit_end'", EditText.class);
    view7f080157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // opens the address picker for the end point, prefilled with the current one
        Bundle bundle = ServiceFactory.bundleOf("type", LocationEvent.TYPE_END);
        RoutePlanModel routePlan = target.routePlan;
        // Same rule for the end point: the end coordinates must be set whenever end_address is.
        if (routePlan.end_address != null) {
          bundle.putString("address_data", GsonUtils.toJson(new PositionModel(routePlan.end_latitude.doubleValue(),
              target.routePlan.end_longitude.doubleValue(), target.routePlan.end_address, null)));
        }
        AppUtils2.startPage(target.context, AppUtils2.SELECT_LOCATION, bundle);
      }
    });
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.txt_sale = Utils.findRequiredViewAsType(source, R.id.txt_sale, "field 'txt_sale'", TextView.class);
    target.txt_mode = Utils.findRequiredViewAsType(source, R.id.txt_mode, "field 'txt_mode'", TextView.class);
    target.txt_float_price = Utils.findRequiredViewAsType(source, R.id.txt_float_price, "field 'txt_float_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mode, "field 'll_mode' and method 'toSelectMode'");
    target.ll_mode = Utils.castView(view, R.id.ll_mode, "field 'll_mode'", QMUIRoundLinearLayout.class);
    view7f08021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The templates popup is built once and reused; later taps only refresh it with the
        // current chargeModes. isDestroyOnDismiss(false) keeps it usable after it closes.
        if (target.templatesPopup == null) {
          target.templatesPopup = new TemplatesPopup(target.context, target.chargeModes);
          target.templatesPopup.setSelectTemplateListener(new TemplateSelectListener(target));
        } else {
          target.templatesPopup.refreshTemplates(target.chargeModes);
        }
        new XPopup.Builder(target.context).moveUpToKeyboard(false).enableDrag(false).isDestroyOnDismiss(false)
            .asCustom(target.templatesPopup).show();
      }
    });
    target.rv_route = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv_route'", RecyclerView.class);
    // The back view is only a click target, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'clickBack'");
    view7f08020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_float_price, "method 'toFloatPrice'");
    view7f08021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ArrayList<String> titles = new ArrayList<>();
        // Titles keep the order of floatPriceModes, so a position in the sheet is the same position in
        // floatPriceModes.
        for (int i = 0; i < target.floatPriceModes.size(); i++) {
          titles.add(target.floatPriceModes.get(i).title);
        }
        AppUtils2.showOptionsDialog(target.context, true, true, "溢价调整", titles, new FloatPriceSelectListener2(target));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'toOrder'");
    view7f08009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The flag defaults to true, so the first tap ever only shows the notice and clears the
        // flag. The next tap goes on to create the order.
        if (SPUtils.getInstance().getBoolean("showWhiteList", true)) {
          // shown only once, the order is not created on this tap
          DialogUtils.show(target, "解决掉公里数、里程不准、公里数不走问题，");
          SPUtils.getInstance().put("showWhiteList", false);
          return;
        }
        String phone = ServiceFactory.getText(target.edit_phone);
        // An empty phone is accepted. A non-empty one must pass the simple mobile check or the tap
        // stops with a toast.
        if (phone.length() != 0 && !RegexUtils.isMobileSimple(phone)) {
          target.showToast(target.getString(R.string.create_order_error_msg2));
          return;
        }
        boolean sendSMS = target.orderConfig.isSendSMS();
        boolean smsAllowed = false;
        // An alliance that is both VIP and DIAMOND skips all coin checks, and SMS then follows the
        // config alone.
        if (!(target.chargeMode.getAlliance() != null && target.chargeMode.getAlliance().isVIP()
            && target.chargeMode.getAlliance().isDIAMOND())) {
          User user = AppUtils2.getCurrentUser();
          int orderPrice = LocalStore.getOrderPaidCoin();
          int smsPrice = LocalStore.getSmsPaidCoin();
          // A user who cannot pay the order price gets the VIP benefits popup and no order is
          // created on this tap.
          if (!user.canCreateOrder(orderPrice)) {
            VipBenefitsPopup popup = new VipBenefitsPopup(target.context);
            popup.setVipBenefitsListener(new VipBenefitsConfirmListener(target));
            new XPopup.Builder(target.context).dismissOnTouchOutside(false).asCustom(popup).show();
            return;
          }
          // SMS cost is twice the SMS price, less the free SMS left
          int smsCost = 0;
          if (sendSMS && phone.length() != 0) {
            int smsTotal = smsPrice * 2;
            // A free SMS count below zero counts as zero.
            int freeSms = user.getFree_sms_count().intValue() > 0 ? user.getFree_sms_count() : 0;
            // Example: smsPrice 3 gives smsTotal 6; with 2 free SMS the cost is 4, and with 6 or
            // more it is 0.
            smsCost = freeSms <= smsTotal ? smsTotal - freeSms : 0;
          }
          // VIP users and users with free orders left pay nothing for the order itself; otherwise
          // the order price is due.
          int orderCost = user.isVIP() || user.getFree_order_count().intValue() > 0 ? 0 : orderPrice;
          // Example: orderPrice 10, smsCost 4 and balance 12 give 14 > 12, so the toast shows and
          // smsAllowed stays false.
          if (orderCost + smsCost > user.getBalance().intValue()) {
            // not enough balance: the order is still created, but without SMS
            target.showToast(target.getString(R.string.create_order_lack_of_balance3));
          } else {
            smsAllowed = sendSMS;
          }
        } else {
          smsAllowed = sendSMS;
        }
        // An empty phone leaves any phone already in orderConfig unchanged.
        if (phone.length() > 0) {
          target.orderConfig.setPhone(phone);
        }
        target.orderConfig.setChargeMode(target.chargeMode);
        // The config is saved before any network call, so it stays stored even if the order later
        // fails.
        ChargeModeStore.saveCreateOrderConfig(target.orderConfig);
        target.showLoading("");
        // With an alliance, the alliance is fetched by its id first, and smsAllowed goes through
        // AllianceCheckListener. Without one, the order is submitted at once.
        if (target.orderConfig.getChargeMode().getAlliance() != null) {
          AllianceCheckListener callback = new AllianceCheckListener(target, smsAllowed);
          Alliance alliance = target.orderConfig.getChargeMode().getAlliance();
          ServiceFactory.create(AllianceService.class).get(alliance._id)
              .enqueue(new CreateOrderCallback2(target, callback));
        } else {
          target.submitOrder(smsAllowed);
        }
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderV2Activity target = this.target;
    // A second unbind throws instead of failing on the fields it already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomView = null;
    target.mMapView = null;
    target.edit_start = null;
    target.edit_end = null;
    target.edit_phone = null;
    target.txt_sale = null;
    target.txt_mode = null;
    target.txt_float_price = null;
    target.ll_mode = null;
    target.rv_route = null;

    // Listeners are removed so the views no longer hold the handlers, and with them the activity.
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f080157.setOnClickListener(null);
    view7f080157 = null;
    view7f08021f.setOnClickListener(null);
    view7f08021f = null;
    view7f08020f.setOnClickListener(null);
    view7f08020f = null;
    view7f08021a.setOnClickListener(null);
    view7f08021a = null;
    view7f08009b.setOnClickListener(null);
    view7f08009b = null;
  }
}
