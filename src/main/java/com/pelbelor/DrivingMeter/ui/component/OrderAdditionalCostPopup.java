/*
 * Bottom popup that collects highway, parking and other fees for an order. It opens by showing the
 * total cost, distance and order count passed to the constructor. The rule link opens the rule
 * page, and the next button parses the three fees and hands them to submitAdditionalCosts on the
 * activity of the registered listener. Both handlers do nothing while no listener is set.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.callback.CostPopupListener;

/**
 * 类描述： 订单附加费用弹窗
 */

public class OrderAdditionalCostPopup extends BottomPopupView {
    public int layoutId;
    public double totalCost;   // 原始金额
    public double distance;   //原始距离
    public int orderCount;   //原始单数
    public TextView totalCostText;   //  总计金额
    public TextView orderInfoText;   //  订单信息
    public TextView ruleText;   //  规则说明
    public EditText highwayCostInput;  //  高速费输入
    public EditText parkingInput;  //  停车费输入
    public EditText otherCostInput;  //  其他输入
    public Button nextButton; //  下一步按钮
    public AdditionalCostListener listener;

    /**
     * Has no methods; both click handlers cast it, so the registered listener must be a
     * CostPopupListener.
     */
    public interface AdditionalCostListener {

    }

    /**
     * These values are only stored here. They are written to the header texts at the end of
     * onCreate.
     */
    public OrderAdditionalCostPopup(Context context, int layoutId, double totalCost, double distance, int orderCount) {
        super(context);
        this.totalCost = totalCost;
        this.distance = distance;
        this.orderCount = orderCount;
        this.layoutId = layoutId;
    }

    @Override
    public int getImplLayoutId() {
        return layoutId;
    }

    @Override
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85f);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        totalCostText = findViewById(R.id.txt_sum_cost);
        orderInfoText = findViewById(R.id.txt_order_info);
        ruleText = findViewById(R.id.txt_rule);
        highwayCostInput = findViewById(R.id.et_highway_cost);
        parkingInput = findViewById(R.id.et_parking);
        otherCostInput = findViewById(R.id.et_other_cost);
        nextButton = findViewById(R.id.btn_next);
        // Opens the rule page with hiddenEdit set to true, using the context of the listener's
        // activity.
        ruleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    CostPopupListener costListener = (CostPopupListener) listener;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hiddenEdit", true);
                    AppUtils2.startPage(costListener.activity.context, AppUtils2.RULE, bundle);  //打开规则说明设置
                }
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each fee starts at 0.0 and is replaced only when its trimmed text parses;
                // failures are ignored. Example: highway "12.5", parking blank and other "abc"
                // submit (12.5, 0.0, 0.0).
                double highwayMoney = 0.0d;
                double parkingMoney = 0.0d;
                double otherMoney = 0.0d;
                String highwayMoneyStr = highwayCostInput.getText().toString().trim();
                String parkingMoneyStr = parkingInput.getText().toString().trim();
                String otherMoneyStr = otherCostInput.getText().toString().trim();
                try {
                    if (highwayMoneyStr.length() != 0) {
                        highwayMoney = Double.parseDouble(highwayMoneyStr);
                    }
                } catch (Exception e) {
                }
                try {
                    if (parkingMoneyStr.length() != 0) {
                        parkingMoney = Double.parseDouble(parkingMoneyStr);
                    }
                } catch (Exception e) {
                }
                try {
                    if (otherMoneyStr.length() != 0) {
                        otherMoney = Double.parseDouble(otherMoneyStr);
                    }
                } catch (Exception e) {
                }
                // Without a listener the parsed fees are discarded, and this handler never
                // dismisses the popup.
                if (listener != null) {
                    ((CostPopupListener) listener).activity.submitAdditionalCosts(highwayMoney, parkingMoney, otherMoney);
                }
            }
        });
        double orderTotalCost = this.totalCost;
        double orderTotalDistance = this.distance;
        int orderTotalNumber = this.orderCount;
        // Concatenation uses Double's text form, so a total of 35 shows as "35.0". The distance is
        // converted the same way before formatting, while the order count is passed as an int.
        totalCostText.setText(orderTotalCost + "");
        String orderInfo = String.format(getContext().getString(R.string.order_additional_cost_text_info), orderTotalDistance + "", orderTotalNumber);
        orderInfoText.setText(orderInfo);

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    public void setAdditionalCostListener(AdditionalCostListener listener) {
        this.listener = listener;
    }
}
