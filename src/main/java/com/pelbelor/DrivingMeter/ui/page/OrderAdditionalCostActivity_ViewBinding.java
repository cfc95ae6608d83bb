/*
 * Connects OrderAdditionalCostActivity's fields to views in its layout and routes taps on the rule
 * text and the next button to toRule and toNext. Every lookup is required and fails if its id is
 * absent, so binding must happen after the activity's content view exists. unbind clears the
 * fields and listeners, and it can run only once.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class OrderAdditionalCostActivity_ViewBinding implements Unbinder {
    public OrderAdditionalCostActivity target;

    public View txtRuleView;
    public View btnNextView;

    public OrderAdditionalCostActivity_ViewBinding(OrderAdditionalCostActivity target) {
        // The single-argument form searches the window's decor view, which contains the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public OrderAdditionalCostActivity_ViewBinding(final OrderAdditionalCostActivity target, View source) {
        this.target = target;

        target.txt_sum_cost = Utils.findRequiredViewAsType(source, R.id.txt_sum_cost, "field 'txt_sum_cost'", TextView.class);
        target.txt_order_info = Utils.findRequiredViewAsType(source, R.id.txt_order_info, "field 'txt_order_info'", TextView.class);
        View view;
        // txt_rule is both a field and a click target, so it is looked up once, cast, and kept in
        // txtRuleView for unbinding.
        view = Utils.findRequiredView(source, R.id.txt_rule, "field 'txt_rule' and method 'toRule'");
        target.txt_rule = Utils.castView(view, R.id.txt_rule, "field 'txt_rule'", TextView.class);
        txtRuleView = view;
        // The debouncing listener ignores a tap that arrives before the previous tap's posted
        // reset runs, so a quick double tap on next triggers toNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.toRule();
            }
        });
        target.et_highway_cost = Utils.findRequiredViewAsType(source, R.id.et_highway_cost, "field 'et_highway_cost'", EditText.class);
        target.et_parking = Utils.findRequiredViewAsType(source, R.id.et_parking, "field 'et_parking'", EditText.class);
        target.et_other_cost = Utils.findRequiredViewAsType(source, R.id.et_other_cost, "field 'et_other_cost'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'toNext'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.toNext();
            }
        });
    }

    @Override
    public void unbind() {
        OrderAdditionalCostActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_sum_cost = null;
        target.txt_order_info = null;
        target.et_highway_cost = null;
        target.et_parking = null;
        target.et_other_cost = null;

        // Detaching the listeners drops the views' references to the anonymous listeners that
        // capture the activity.
        txtRuleView.setOnClickListener(null);
        txtRuleView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
