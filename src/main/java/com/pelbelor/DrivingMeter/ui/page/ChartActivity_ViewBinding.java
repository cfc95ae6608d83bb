/*
 * Assigns ChartActivity's six summary text views and two line charts from the given root view,
 * throwing if any id is missing or names a view of the wrong class. unbind nulls all eight fields
 * and the target, and a second call throws because the target is already null.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelbelor.drivingmeter.R;

public class ChartActivity_ViewBinding implements Unbinder {
    public ChartActivity target;

    public ChartActivity_ViewBinding(ChartActivity target) {
        // The decor view root covers the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public ChartActivity_ViewBinding(ChartActivity target, View source) {
        this.target = target;

        // Each quoted field name appears only in the error thrown when its lookup fails.
        target.txt_amount_week = Utils.findRequiredViewAsType(source, R.id.txt_amount_week, "field 'txt_amount_week'", TextView.class);
        target.txt_count_week = Utils.findRequiredViewAsType(source, R.id.txt_count_week, "field 'txt_count_week'", TextView.class);
        target.txt_amount_month = Utils.findRequiredViewAsType(source, R.id.txt_amount_month, "field 'txt_amount_month'", TextView.class);
        target.txt_count_month = Utils.findRequiredViewAsType(source, R.id.txt_count_month, "field 'txt_count_month'", TextView.class);
        target.txt_amount_history = Utils.findRequiredViewAsType(source, R.id.txt_amount_history, "field 'txt_amount_history'", TextView.class);
        target.txt_count_history = Utils.findRequiredViewAsType(source, R.id.txt_count_history, "field 'txt_count_history'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
        target.countChart = Utils.findRequiredViewAsType(source, R.id.countChart, "field 'countChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        ChartActivity target = this.target;
        // The local copy lets the fields be cleared after target is nulled, and a repeated call is
        // detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_amount_week = null;
        target.txt_count_week = null;
        target.txt_amount_month = null;
        target.txt_count_month = null;
        target.txt_amount_history = null;
        target.txt_count_history = null;

        target.lineChart = null;
        target.countChart = null;
    }
}
