/*
 * Business-report screen that shows weekly, all-time and monthly figures plus a twelve-month line
 * chart. initData sends three getReport requests: the current week's range, an all-time query and
 * a span covering the last twelve months. Each callback receives this activity. Before the third
 * request goes out, initData builds monthData with zero amounts. renderChart later plots
 * monthData, so monthData must exist before renderChart runs, or it fails on a null list.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.AllianceChartAmountCallback;
import app.alliance.callback.AllianceChartHistoryCallback;
import app.alliance.callback.AllianceChartValueFormatter;
import app.alliance.callback.AllianceChartWeekCallback;
import app.toast.DateUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AllianceChartActivity extends BaseActivity {

    @BindView(R.id.txt_amount_week)
    public TextView txt_amount_week;
    @BindView(R.id.txt_amount_month)
    public TextView txt_amount_month;
    @BindView(R.id.txt_amount_history)
    public TextView txt_amount_history;

    @BindView(R.id.chart)
    public LineChart lineChart;
    /**
     * Twelve entries with the oldest month at index 0. In renderChart the list index doubles as
     * the chart's x value.
     */
    public ArrayList<MonthAmount> monthData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_chart;
    }

    @Override
    public void initViews() {
        setTopBar("经营报表", false, true);
    }

    @Override
    public void initData() {
        // This text and colour show until renderChart supplies data.
        lineChart.setNoDataText(getString(R.string.no_data));
        lineChart.setNoDataTextColor(getResources().getColor(R.color.gray999));
        // The range comes back as one comma-joined string, with the start at index 0 and the end
        // at index 1. A result without a comma would make index 1 throw.
        String[] weekRuge = DateUtils.formatWeekRange(new java.util.Date()).split(",");
        String beginWeekTime = weekRuge[0];
        String endWeekTime = weekRuge[1];
        MileageOrderService service = (MileageOrderService) app.network.ServiceFactory.create(MileageOrderService.class);
        service.getReport(beginWeekTime, endWeekTime).enqueue(new AllianceChartWeekCallback(this));

        JsonObject formParams = new JsonObject();
        // The single-string overload of getReport receives the JSON text of this object rather
        // than a date range.
        formParams.addProperty("time_prevision", "ALL");
        service = (MileageOrderService) app.network.ServiceFactory.create(MileageOrderService.class);
        service.getReport(formParams.toString()).enqueue(new AllianceChartHistoryCallback(this));

        showLoading("");
        monthData = new ArrayList<>();
        java.util.Date now = new java.util.Date();
        // Last twelve months, oldest first, each starting with a zero amount
        for (int i = 11; i >= 0; i--) {
            Calendar cd = Calendar.getInstance();
            cd.setTime(now);
            // The offset is negative, so i = 11 steps back eleven months and i = 0 keeps the
            // current month. If now is in March, the list runs from the previous April to March.
            // Calendar clamps the day, so the 31st minus one month still lands in the intended
            // month.
            cd.add(Calendar.MONTH, i * -1);
            java.util.Date current = cd.getTime();
            MonthAmount monthAmount = new MonthAmount(current, 0F);
            monthData.add(monthAmount);
        }
        // Keys use the yyyyMM form, so the request spans from the oldest month's key to the
        // current month's key.
        String beginMonthTime = monthData.get(0).monthKey;
        String endMonthTime = monthData.get(monthData.size() - 1).monthKey;
        service = (MileageOrderService) app.network.ServiceFactory.create(MileageOrderService.class);
        // The callback also gets the current month's key along with the activity.
        service.getReport(beginMonthTime, endMonthTime).enqueue(new AllianceChartAmountCallback(this, endMonthTime));
    }

    @Override
    public boolean needsLogin() {
        return true;
    }


    /**
     * This is an inner class because it needs the enclosing activity's getString to build its
     * label.
     */
    public class MonthAmount {
        public String monthLabel;
        public String monthKey;
        public float amount;

        public MonthAmount(java.util.Date current, float amount) {
            String currentStr = DateUtils.formatDate("yyyyMM", current);
            // Date.getMonth() is zero-based, so adding 1 gives 1–12. For March, the label is "3"
            // followed by the month string resource.
            int month = current.getMonth() + 1;
            this.monthLabel = month + getString(R.string.month);
            this.monthKey = currentStr;
            this.amount = amount;
        }
    }

    /**
     * The method clears the chart and rebuilds it from monthData on every call, so a later call
     * replaces the earlier drawing instead of adding to it.
     */
    public static void renderChart(AllianceChartActivity that) {
        that.lineChart.clear();
        that.lineChart.setDrawBorders(false);

        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < that.monthData.size(); i++) {
            // x is the month's list index (0–11), and y is its current amount.
            yValues.add(new Entry(i, that.monthData.get(i).amount));
        }
        LineDataSet setLine = new LineDataSet(yValues, "");
        setLine.setColor(that.getResources().getColor(R.color.light_blue));
        setLine.setLineWidth(3f);
        setLine.setDrawCircles(true);
        setLine.setCircleSize(6f);
        setLine.setCircleColor(that.getResources().getColor(R.color.light_blue));

        setLine.setValueTextSize(13);
        setLine.setValueTextColor(that.getResources().getColor(R.color.white));
        setLine.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data = new LineData(setLine);
        that.lineChart.setNoDataText(that.getString(R.string.no_data));
        that.lineChart.setNoDataTextColor(that.getResources().getColor(R.color.gray999));
        data.setDrawValues(true);

        XAxis xAxis = that.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setGranularity(1f);
        // For twelve months this asks for about six labels without forcing the exact count.
        // Granularity 1 keeps labels on whole indices, which the formatter receives.
        xAxis.setLabelCount(that.monthData.size() / 2, false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(that.getResources().getColor(R.color.white));
        xAxis.setValueFormatter(new AllianceChartValueFormatter(that));

        YAxis rightAxis = that.lineChart.getAxisRight();
        // Both y axes are hidden, and each point's value is printed on the line instead because
        // setDrawValues is true.
        rightAxis.setEnabled(false);
        YAxis leftAxis = that.lineChart.getAxisLeft();
        leftAxis.setEnabled(false);

        Legend legend = that.lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        that.lineChart.setDescription(description);
        that.lineChart.setData(data);

        that.lineChart.invalidate();
        // Touch is disabled after drawing, so the chart cannot be panned or zoomed.
        that.lineChart.setTouchEnabled(false);
    }
}
