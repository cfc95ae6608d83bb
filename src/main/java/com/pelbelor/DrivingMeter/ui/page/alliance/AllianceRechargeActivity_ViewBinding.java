/*
 * Binds the recharge screen's views into the public fields of an AllianceRechargeActivity and
 * attaches four click handlers that read and write that activity's state. The rule text opens a
 * web page through AppUtils2.startPage. The two payment rows swap the check icons and set
 * target.paymentMethod. The submit button checks that a payment method is available and that a
 * goods item has been chosen, then builds a non-cancelable confirmation dialog whose confirm
 * action gets the goods id and a payment channel. Submit reads whatever paymentMethod and
 * goodsDetail hold at click time. unbind clears every bound field and removes the four listeners,
 * and it throws if called a second time.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.dialog.CommonDialog;
import app.alliance.callback.PreOrderConfirmListener;

/**
 * Holds the activity and the four views that got click listeners, so unbind can detach exactly
 * those listeners. A null target also marks the binding as already cleared.
 */
public class AllianceRechargeActivity_ViewBinding implements Unbinder {
  public AllianceRechargeActivity target;

  public View viewRule;

  public View viewSubmit;

  public View viewWeixin;

  public View viewAlipay;

  /**
   * Uses the window's decor view as the search root, so the activity must have set its content
   * view before this runs.
   */
  public AllianceRechargeActivity_ViewBinding(AllianceRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup throws if the id is absent from source or if the view is not of the
   * requested type. A layout missing any of these ids therefore fails here rather than at first
   * use.
   */
  public AllianceRechargeActivity_ViewBinding(final AllianceRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.view_logo = Utils.findRequiredViewAsType(source, R.id.view_logo, "field 'view_logo'", AllianceLogoView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_user_count = Utils.findRequiredViewAsType(source, R.id.txt_user_count, "field 'txt_user_count'", TextView.class);
    target.txt_vip_day = Utils.findRequiredViewAsType(source, R.id.txt_vip_day, "field 'txt_vip_day'", TextView.class);
    target.typeFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.type_flow_layout, "field 'typeFlowTagLayout'", FlowTagLayout.class);
    target.countFlowLayout = Utils.findRequiredViewAsType(source, R.id.count_flow_layout, "field 'countFlowLayout'", FlowTagLayout.class);
    target.dayFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.day_flow_layout, "field 'dayFlowTagLayout'", FlowTagLayout.class);
    target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
    target.txt_goods_title = Utils.findRequiredViewAsType(source, R.id.txt_goods_title, "field 'txt_goods_title'", TextView.class);
    target.txt_original_price = Utils.findRequiredViewAsType(source, R.id.txt_original_price, "field 'txt_original_price'", TextView.class);
    target.txt_list_price = Utils.findRequiredViewAsType(source, R.id.txt_list_price, "field 'txt_list_price'", TextView.class);
    target.txt_day_cost = Utils.findRequiredViewAsType(source, R.id.txt_day_cost, "field 'txt_day_cost'", TextView.class);
    target.view_goods = Utils.findRequiredViewAsType(source, R.id.view_goods, "field 'view_goods'", LinearLayout.class);
    // The rule text is fetched as a plain View first so that one reference can be cast into the
    // field, stored in viewRule for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.txt_rule, "field 'txt_rule' and method 'clickRule'");
    target.txt_rule = Utils.castView(view, R.id.txt_rule, "field 'txt_rule'", TextView.class);
    viewRule = view;
    // DebouncingOnClickListener swallows a rapid repeat tap, so a double tap does not start the
    // page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // open the membership service agreement page
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.service.example/goods_service.html");
        bundle.putString("name", "\u4f1a\u5458\u670d\u52a1\u534f\u8bae");
        // The Bundle carries the page address under "url" and a second string under "name".
        // AppUtils2.startPage receives it together with the WEB selector.
        AppUtils2.startPage(target.context, AppUtils2.WEB, bundle);
      }
    });
    target.view_tips = Utils.findRequiredViewAsType(source, R.id.view_tips, "field 'view_tips'", CardView.class);
    target.txt_recharge_tips = Utils.findRequiredViewAsType(source, R.id.txt_recharge_tips, "field 'txt_recharge_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_submit, "field 'btn_recharge_submit' and method 'rechargeSubmit'");
    target.btn_recharge_submit = Utils.castView(view, R.id.recharge_submit, "field 'btn_recharge_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The checks run in a fixed order: payment availability first, then the chosen goods. The
        // confirmation is built only when both pass. Each isFinishing check keeps a dialog from
        // being shown on an activity that is already closing.
        if (!target.refreshPaymentMethod()) {
          if (!target.isFinishing()) {
            AppUtils2.showTimedDialog(target.context, "\u6682\u65e0\u53ef\u7528\u652f\u4ed8\u65b9\u5f0f");
          }
        } else {
          Goods goods = target.goodsDetail;
          if (goods == null) {
            if (!target.isFinishing()) {
              AppUtils2.showTimedDialog(target.context,
                  "\u8bf7\u9009\u62e9\u8981\u8d2d\u4e70\u7684\u56e2\u961f\u4f1a\u5458\u4eba\u6570\u4e0a\u9650\u4ee5\u53ca\u4f7f\u7528\u65f6\u957f");
            }
          } else {
            // The id and channel are read now and handed to PreOrderConfirmListener, so the
            // confirm action works with the values from this click. Example: paymentMethod 2 with
            // a goods _id of "g1" gives the listener ("g1", "ALIPAY").
            String goodsId = goods._id;
            // pay type 1 is WeChat, otherwise Alipay
            String payChannel = target.paymentMethod == 1 ? "WEIXIN" : "ALIPAY";
            // ask for confirmation before paying
            CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
            builder.title = "\u8bf7\u786e\u8ba4\u8d2d\u4e70\u7684\u5957\u9910";
            // The message is the goods title, then the list price passed through formatDecimal on
            // its own line. The leading empty append adds nothing.
            builder.message = new StringBuilder().append("").append(target.goodsDetail.title).append("\n\u9700\u652f\u4ed8\uff1a\u00a5")
                .append(AppUtils2.formatDecimal(target.goodsDetail.list_price)).append("\n").toString();
            // The cancel label comes from a string resource, while the title and confirm label are
            // literals.
            builder.negativeText = target.getString(R.string.sys_msg_cancel);
            builder.positiveText = "\u786e\u8ba4\u652f\u4ed8";
            builder.positiveListener = new PreOrderConfirmListener(target, goodsId, payChannel);
            builder.cancelable = false;
            builder.build();
          }
        }
      }
    });
    // The two check icons are bound before the row listeners below, which swap their images.
    target.recharge_weixin_check = Utils.findRequiredViewAsType(source, R.id.recharge_weixin_check, "field 'recharge_weixin_check'", ImageView.class);
    target.recharge_alipay_check = Utils.findRequiredViewAsType(source, R.id.recharge_alipay_check, "field 'recharge_alipay_check'", ImageView.class);
    // The payment rows are bound only for clicks and get no activity field. viewWeixin and
    // viewAlipay keep them so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'checkWeixin'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The two check icons are kept mutually exclusive. paymentMethod 1 here becomes the WEIXIN
        // channel in the submit handler.
        target.recharge_weixin_check.setImageResource(R.mipmap.ic_checked);
        target.recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
        target.paymentMethod = 1;
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'checkAlipay'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // paymentMethod 2 marks Alipay. The submit handler treats anything but 1 as ALIPAY.
        target.recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
        target.recharge_alipay_check.setImageResource(R.mipmap.ic_checked);
        target.paymentMethod = 2;
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field first, so a second call finds null and throws
    // instead of touching the activity again.
    AllianceRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to this layout's views.
    target.view_logo = null;
    target.txt_name = null;
    target.txt_user_count = null;
    target.txt_vip_day = null;
    target.typeFlowTagLayout = null;
    target.countFlowLayout = null;
    target.dayFlowTagLayout = null;
    target.txt_remark = null;
    target.txt_goods_title = null;
    target.txt_original_price = null;
    target.txt_list_price = null;
    target.txt_day_cost = null;
    target.view_goods = null;
    target.txt_rule = null;
    target.view_tips = null;
    target.txt_recharge_tips = null;
    target.btn_recharge_submit = null;
    target.recharge_weixin_check = null;
    target.recharge_alipay_check = null;

    // Each anonymous listener captures target, so while a view still holds one, the activity stays
    // reachable through it. Setting the listeners to null removes that path.
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
  }
}
