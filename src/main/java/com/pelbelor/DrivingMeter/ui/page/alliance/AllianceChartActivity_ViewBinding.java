/*
 * Looks up the chart activity's three amount text views and its line chart by id under a root view
 * and assigns them to the activity's fields. unbind() sets those fields back to null once.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelbelor.drivingmeter.R;

public class AllianceChartActivity_ViewBinding implements Unbinder {
  public AllianceChartActivity target;

  public AllianceChartActivity_ViewBinding(AllianceChartActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the layout must
    // already be inflated before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceChartActivity_ViewBinding(AllianceChartActivity target, View source) {
    this.target = target;

    target.txt_amount_week = Utils.findRequiredViewAsType(source, R.id.txt_amount_week, "field 'txt_amount_week'", TextView.class);
    target.txt_amount_month = Utils.findRequiredViewAsType(source, R.id.txt_amount_month, "field 'txt_amount_month'", TextView.class);
    target.txt_amount_history = Utils.findRequiredViewAsType(source, R.id.txt_amount_history, "field 'txt_amount_history'", TextView.class);
    // The field name lineChart differs from the resource id chart. The message string names the
    // field so a missing view can be traced to it.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    AllianceChartActivity target = this.target;
    // The first unbind() nulls target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_amount_week = null;
    target.txt_amount_month = null;
    target.txt_amount_history = null;
    target.lineChart = null;
  }
}
