/*
 * Looks up the recharge screen's views and stores them in the activity's fields, then wires click
 * handlers for the two tabs, the rule link, the submit button and the two payment rows. The
 * handlers read and write the activity's selectedIndex and selectedGoods and call back into
 * loadGoods, refreshPaymentMethods, submitOrder, checkWeixin and checkAlipay. The one-argument
 * constructor searches the window's decor view, so it needs the activity's content view to be set
 * already. unbind undoes the binding: it nulls every view field and detaches each stored listener,
 * and it can run only once.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blankj.utilcode.util.ConvertUtils;
import com.noober.background.drawable.DrawableCreator;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.dialog.CommonDialog;
import app.ui.callback.RechargePayDialogListener;

public class RechargeVipActivity_ViewBinding implements Unbinder {
  public RechargeVipActivity target;

  /**
   * The clickable views are kept in these fields only so that unbind can remove their listeners
   * later.
   */
  public View viewTabVip;

  public View viewTabCoin;

  public View viewTxtRule;

  public View viewRechargeSubmit;

  public View viewWeixin;

  public View viewAlipay;

  public RechargeVipActivity_ViewBinding(RechargeVipActivity target) {
    // Searches the whole window rather than one subtree, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeVipActivity_ViewBinding(final RechargeVipActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // change that drops or retypes one of these views fails here at bind time instead of later.
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.txt_mobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txt_mobile'", TextView.class);
    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
    target.txt_vip_day = Utils.findRequiredViewAsType(source, R.id.txt_vip_day, "field 'txt_vip_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_vip, "field 'tab_vip' and method 'selectVipPage'");
    target.tab_vip = Utils.castView(view, R.id.tab_vip, "field 'tab_vip'", TextView.class);
    viewTabVip = view;
    // The debouncing listener ignores repeated rapid taps, so one tap cannot switch the tab and
    // start loadGoods twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Switch to the VIP tab and reset the current goods selection
        if (target.selectedIndex != 0) {
          // Index 0 means the VIP tab and 1 means the coin tab. Tapping the tab that is already
          // selected fails the check above, so nothing is redrawn or reloaded.
          target.selectedIndex = 0;
          // The selected tab gets the select colour and the other tab gets the normal colour. Each
          // tab rounds only one corner, 7dp converted to pixels, and the two tabs round different
          // corners so their shapes mirror each other.
          Drawable vipBackground = new DrawableCreator.Builder()
              .setSolidColor(target.getResources().getColor(R.color.recharge_tab_select))
              .setCornersRadius(0.0F, 0.0F, ConvertUtils.dp2px(7.0F), 0.0F).build();
          target.tab_vip.setBackground(vipBackground);
          target.view_vip.setVisibility(View.VISIBLE);
          Drawable coinBackground = new DrawableCreator.Builder()
              .setSolidColor(target.getResources().getColor(R.color.recharge_tab_normal))
              .setCornersRadius(0.0F, 0.0F, 0.0F, ConvertUtils.dp2px(7.0F)).build();
          target.tab_coin.setBackground(coinBackground);
          target.view_coin.setVisibility(View.GONE);
          // The old choice is cleared so that submit cannot send goods that belong to the tab just
          // left. Each layout's clearSelection is skipped while that layout has no adapter yet.
          target.selectedGoods = null;
          if (target.cardFlowTagLayout.getAdapter() != null) {
            target.cardFlowTagLayout.clearSelection();
          }
          if (target.priceFlowTagLayout.getAdapter() != null) {
            target.priceFlowTagLayout.clearSelection();
          }
          // Goods are fetched again for the new selectedIndex after the selection has been reset.
          target.loadGoods();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_coin, "field 'tab_coin' and method 'selectCoinPage'");
    target.tab_coin = Utils.castView(view, R.id.tab_coin, "field 'tab_coin'", TextView.class);
    viewTabCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Switch to the coin tab and reset the current goods selection
        if (target.selectedIndex != 1) {
          // This mirrors the VIP handler with the colours and visibilities swapped; the two
          // handlers must be changed together.
          target.selectedIndex = 1;
          Drawable vipBackground = new DrawableCreator.Builder()
              .setSolidColor(target.getResources().getColor(R.color.recharge_tab_normal))
              .setCornersRadius(0.0F, 0.0F, ConvertUtils.dp2px(7.0F), 0.0F).build();
          target.tab_vip.setBackground(vipBackground);
          target.view_vip.setVisibility(View.GONE);
          Drawable coinBackground = new DrawableCreator.Builder()
              .setSolidColor(target.getResources().getColor(R.color.recharge_tab_select))
              .setCornersRadius(0.0F, 0.0F, 0.0F, ConvertUtils.dp2px(7.0F)).build();
          target.tab_coin.setBackground(coinBackground);
          target.view_coin.setVisibility(View.VISIBLE);
          target.selectedGoods = null;
          if (target.cardFlowTagLayout.getAdapter() != null) {
            target.cardFlowTagLayout.clearSelection();
          }
          if (target.priceFlowTagLayout.getAdapter() != null) {
            target.priceFlowTagLayout.clearSelection();
          }
          target.loadGoods();
        }
      }
    });
    // These views are bound after the tab listeners are attached. No click can arrive before the
    // constructor returns, so the handlers always see them set.
    target.view_vip = Utils.findRequiredViewAsType(source, R.id.view_vip, "field 'view_vip'", CardView.class);
    target.view_coin = Utils.findRequiredViewAsType(source, R.id.view_coin, "field 'view_coin'", CardView.class);
    target.priceFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.price_flow_layout, "field 'priceFlowTagLayout'", FlowTagLayout.class);
    target.txt_order_price = Utils.findRequiredViewAsType(source, R.id.txt_order_price, "field 'txt_order_price'", TextView.class);
    target.cardFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.card_flow_layout, "field 'cardFlowTagLayout'", FlowTagLayout.class);
    target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
    target.txt_sale = Utils.findRequiredViewAsType(source, R.id.txt_sale, "field 'txt_sale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_rule, "field 'txt_rule' and method 'clickRule'");
    target.txt_rule = Utils.castView(view, R.id.txt_rule, "field 'txt_rule'", TextView.class);
    viewTxtRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The web page receives its address and title through the "url" and "name" keys of the
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.vendor-site.example/goods_service.html");
        bundle.putString("name", "\u4f1a\u5458\u670d\u52a1\u534f\u8bae");
        AppUtils2.startPage(target.context, AppUtils2.WEB, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_submit, "field 'btn_recharge_submit' and method 'clickRechargeSubmit'");
    target.btn_recharge_submit = Utils.castView(view, R.id.recharge_submit, "field 'btn_recharge_submit'", Button.class);
    viewRechargeSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Submission stops early when no payment method is available. The message dialog is
        // skipped if the activity is already finishing, so no dialog is shown over a closing
        // screen.
        if (!target.refreshPaymentMethods()) {
          if (!target.isFinishing()) {
            AppUtils2.showTimedDialog(target.context, "\u6682\u65e0\u53ef\u7528\u652f\u4ed8\u65b9\u5f0f");
          }
        } else {
          // selectedGoods stays null until the user picks an item, and either tab click sets it
          // back to null. In that state only an error message is shown.
          Goods goods = target.selectedGoods;
          if (goods == null) {
            target.showMessage(target.getString(R.string.wallet_error1));
          } else {
            String confirmText = goods.confirm_text;
            // Goods with a confirmation text must be confirmed in a dialog first
            if (confirmText != null && confirmText.length() > 0) {
              CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
              builder.title = target.getString(R.string.sys_msg_tips);
              builder.message = target.selectedGoods.confirm_text;
              builder.positiveText = target.getString(R.string.sys_msg_ok);
              builder.negativeText = target.getString(R.string.sys_msg_cancel);
              // The positive button's listener is given the activity itself. The cancelable flag
              // is set to false on the dialog builder.
              builder.positiveListener = new RechargePayDialogListener(target);
              builder.cancelable = false;
              builder.build();
            } else {
              target.submitOrder();
            }
          }
        }
      }
    });
    target.recharge_weixin_check = Utils.findRequiredViewAsType(source, R.id.recharge_weixin_check, "field 'recharge_weixin_check'", ImageView.class);
    target.recharge_alipay_check = Utils.findRequiredViewAsType(source, R.id.recharge_alipay_check, "field 'recharge_alipay_check'", ImageView.class);
    // The two payment rows are not stored in activity fields; only the local references here keep
    // them, so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'checkWeixin'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'checkAlipay'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkAlipay();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeVipActivity target = this.target;
    // A second call to unbind finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so that the activity no longer points to views from a layout that
    // is being torn down.
    target.img_logo = null;
    target.txt_mobile = null;
    target.txt_balance = null;
    target.txt_vip_day = null;
    target.tab_vip = null;
    target.tab_coin = null;
    target.view_vip = null;
    target.view_coin = null;
    target.priceFlowTagLayout = null;
    target.txt_order_price = null;
    target.cardFlowTagLayout = null;
    target.txt_remark = null;
    target.txt_sale = null;
    target.txt_rule = null;
    target.btn_recharge_submit = null;
    target.recharge_weixin_check = null;
    target.recharge_alipay_check = null;

    // Each anonymous listener holds a reference to the activity. Removing the listeners breaks
    // that link, and nulling the fields lets the views themselves be collected.
    viewTabVip.setOnClickListener(null);
    viewTabVip = null;
    viewTabCoin.setOnClickListener(null);
    viewTabCoin = null;
    viewTxtRule.setOnClickListener(null);
    viewTxtRule = null;
    viewRechargeSubmit.setOnClickListener(null);
    viewRechargeSubmit = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
  }
}
