/*
 * Binds the wallet screen's views onto WalletActivity's fields and wires three click handlers. The
 * two payment rows toggle the check icons and set target.payType to 1 or 2. The submit button
 * sends a pre-order for target.selectedGoods through OrderService, with a channel derived from
 * payType, and passes the reply to WalletCallback. The constructor must run after the layout
 * exists, since every lookup is required. unbind clears the fields and detaches the listeners, and
 * may run only once.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.network.OrderService;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.ui.callback.WalletCallback;

public class WalletActivity_ViewBinding implements Unbinder {
  public com.pelbelor.DrivingMeter.ui.page.WalletActivity target;

  /**
   * The clicked row views are kept only so unbind can detach their listeners; the check icons
   * themselves live on the activity.
   */
  public View weixinView;

  public View alipayView;

  public View submitView;

  public WalletActivity_ViewBinding(com.pelbelor.DrivingMeter.ui.page.WalletActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final com.pelbelor.DrivingMeter.ui.page.WalletActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
    target.txt_order_price = Utils.findRequiredViewAsType(source, R.id.txt_order_price, "field 'txt_order_price'", TextView.class);
    target.txt_vip_day = Utils.findRequiredViewAsType(source, R.id.txt_vip_day, "field 'txt_vip_day'", TextView.class);
    target.priceFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.price_flow_layout, "field 'priceFlowTagLayout'", FlowTagLayout.class);
    target.cardFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.card_flow_layout, "field 'cardFlowTagLayout'", FlowTagLayout.class);
    target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
    target.recharge_weixin_check = Utils.findRequiredViewAsType(source, R.id.recharge_weixin_check, "field 'recharge_weixin_check'", ImageView.class);
    target.recharge_alipay_check = Utils.findRequiredViewAsType(source, R.id.recharge_alipay_check, "field 'recharge_alipay_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'checkWeixin'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both icons are set on every click so exactly one payment row shows as checked.
        target.recharge_weixin_check.setImageResource(R.mipmap.ic_checked);
        target.recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
        // 1: WeChat Pay, 2: Alipay
        target.payType = 1;
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'checkAlipay'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
        target.recharge_alipay_check.setImageResource(R.mipmap.ic_checked);
        target.payType = 2;
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_submit, "method 'rechargeSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Goods goods = target.selectedGoods;
        // With no goods selected nothing is sent; the user only gets the wallet_error1 message.
        if (goods == null) {
          target.showToast(target.getString(R.string.wallet_error1));
        } else {
          String goodsId = goods._id;
          // Only payType 1 maps to WEIXIN; any other value, including one never set by a click,
          // sends ALIPAY.
          String payChannel = target.payType == 1 ? "WEIXIN" : "ALIPAY";
          target.showLoading("");
          ApiClient.getInstance().getApiService().create(OrderService.class)
              .preOrder(goodsId, payChannel)
              .enqueue(new WalletCallback(target));
        }
      }
    });
  }

  @Override
  public void unbind() {
    com.pelbelor.DrivingMeter.ui.page.WalletActivity target = this.target;
    // A second unbind call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_balance = null;
    target.txt_order_price = null;
    target.txt_vip_day = null;
    target.priceFlowTagLayout = null;
    target.cardFlowTagLayout = null;
    target.txt_remark = null;
    target.recharge_weixin_check = null;
    target.recharge_alipay_check = null;

    // Listeners are detached before the references are dropped so the views no longer point back
    // at the activity.
    weixinView.setOnClickListener(null);
    weixinView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
