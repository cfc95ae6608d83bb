/*
 * Binds AllianceRechargeActivity2's view fields and click handlers from a source view, and unbind
 * undoes the binding. The constructor fills the activity's fields and keeps the four clickable
 * views, so unbind can detach their listeners. The submit handler checks payment availability and
 * the selected goods again before asking OrderService for a prepared alliance order, which
 * RechargeOrderCallback handles. The two payment rows set paymentType directly.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.network.OrderService;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.RechargeOrderCallback;
import app.core.ApiClient;
import app.util.AppUtils2;

public class AllianceRechargeActivity2_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
        // target is nulled on the first unbind, so a second call fails here instead of touching
        // released views.
        AllianceRechargeActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.img_logo = null;
            target.txt_name = null;
            target.txt_user_count = null;
            target.txt_vip_day = null;
            target.dayFlowTagLayout = null;
            target.txt_remark = null;
            target.txt_sale = null;
            target.txt_rule = null;
            target.btn_recharge_submit = null;
            target.recharge_weixin_check = null;
            target.recharge_alipay_check = null;
            this.txtRuleView.setOnClickListener(null);
            this.txtRuleView = null;
            this.rechargeSubmitView.setOnClickListener(null);
            this.rechargeSubmitView = null;
            this.weixinView.setOnClickListener(null);
            this.weixinView = null;
            this.alipayView.setOnClickListener(null);
            this.alipayView = null;
        }
    }

    public AllianceRechargeActivity2_ViewBinding(AllianceRechargeActivity2 target) {
        // Uses the window's decor view as the root, so all ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AllianceRechargeActivity2_ViewBinding(final AllianceRechargeActivity2 target, View source) {
        this.target = target;
        target.img_logo = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_logo, "field \'img_logo\'", ImageView.class);
        target.txt_name = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_name, "field \'txt_name\'", TextView.class);
        target.txt_user_count = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_user_count, "field \'txt_user_count\'", TextView.class);
        target.txt_vip_day = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_vip_day, "field \'txt_vip_day\'", TextView.class);
        target.dayFlowTagLayout = (FlowTagLayout) Utils.findRequiredViewAsType(source, R.id.day_flow_layout, "field \'dayFlowTagLayout\'", FlowTagLayout.class);
        target.txt_remark = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_remark, "field \'txt_remark\'", TextView.class);
        target.txt_sale = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_sale, "field \'txt_sale\'", TextView.class);
        // findRequiredView throws when the id is absent; the description names the field and
        // method to identify the binding in the error.
        View view = Utils.findRequiredView(source, R.id.txt_rule, "field \'txt_rule\' and method \'clickRule\'");
        target.txt_rule = (TextView) Utils.castView(view, R.id.txt_rule, "field \'txt_rule\'", TextView.class);
        this.txtRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Open the membership service agreement
                Bundle data = new Bundle();
                data.putString("url", "http://www.app.example/goods_service.html");
                data.putString("name", "会员服务协议");
                AppUtils2.startPage(target.context, AppUtils2.WEB, data);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.recharge_submit, "field \'btn_recharge_submit\' and method \'rechargeSubmit\'");
        target.btn_recharge_submit = (Button) Utils.castView(view2, R.id.recharge_submit, "field \'btn_recharge_submit\'", Button.class);
        this.rechargeSubmitView = view2;
        // Debouncing drops extra taps that arrive in the same frame, which keeps a quick double
        // tap from starting two orders.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Checks again at tap time because the LocalStore flags may have changed since the
                // last resume. A true result also leaves paymentType at 1 or 2.
                if(!target.updatePaymentMethod()) {
                    // The dialog is skipped if the activity is already finishing.
                    if(!target.isFinishing())
                        AppUtils2.showTimedDialog(target.context, "暂无可用支付方式");
                    return;
                }

                Goods selectedGoods = target.selectedGoods;
                if(selectedGoods == null) {
                    target.showToast(target.getString(R.string.wallet_error1));
                    return;
                }

                String goodsId = selectedGoods._id;
                // After the availability check, paymentType is 1 or 2, so 1 maps to WEIXIN and 2
                // to ALIPAY.
                String paymentTypeStr = target.paymentType == 1 ? "WEIXIN" : "ALIPAY";

                target.showLoading("");
                // The request carries the alliance id, the goods id and the payment channel; the
                // callback receives the activity to act on the result.
                ApiClient.getInstance().getApiService().create(OrderService.class)
                        .preAllianceOrder(target.alliance._id, goodsId, paymentTypeStr)
                        .enqueue(new RechargeOrderCallback(target));
            }
        });
        target.recharge_weixin_check = (ImageView) Utils.findRequiredViewAsType(source, R.id.recharge_weixin_check, "field \'recharge_weixin_check\'", ImageView.class);
        target.recharge_alipay_check = (ImageView) Utils.findRequiredViewAsType(source, R.id.recharge_alipay_check, "field \'recharge_alipay_check\'", ImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.ll_weixin, "method \'checkWeixin\'");
        this.weixinView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Tapping a row only changes the check icons and paymentType; updatePaymentMethod
                // can still override it if the row's flag hides it.
                target.recharge_weixin_check.setImageResource(R.mipmap.ic_checked);
                target.recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
                target.paymentType = 1;
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ll_alipay, "method \'checkAlipay\'");
        this.alipayView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
                target.recharge_alipay_check.setImageResource(R.mipmap.ic_checked);
                target.paymentType = 2;
            }
        });
    }

    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    public AllianceRechargeActivity2 target;

    /**
     * These view references are kept only so unbind can remove their click listeners.
     */
    public View txtRuleView;

    public View rechargeSubmitView;

    public View weixinView;

    public View alipayView;
}
