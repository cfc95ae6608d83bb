/*
 * Shows income reports for one of three scopes chosen by the KEY_CHART_TYPE extra: personal, an
 * alliance, or one user within an alliance. initData validates the extras and finishes the
 * activity on bad input. Otherwise it sends three report requests to the same scope path: this
 * week, the last twelve months and all time. Their callbacks are separate classes that receive the
 * activity. The twelve month points for amounts and counts are created before the monthly request,
 * which takes its range from them. The static updateSummary and setupChart helpers render the
 * summary texts and line charts, and the personal scope also gets a top-bar action that asks
 * before resetting.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.pelbelor.DrivingMeter.data.network.ReportService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import com.google.gson.JsonObject;
import app.util.AppUtils2;
import app.ui.dialog.CommonDialog;
import app.ui.callback.ChartCancelListener;
import app.ui.callback.ChartDataCallback;
import app.ui.callback.ChartHistoryCallback;
import app.ui.callback.ChartLabelFormatter;
import app.ui.callback.ChartResetListener;
import app.ui.callback.ChartValueFormatter;
import app.ui.callback.ChartWeekCallback;
import app.toast.DateUtils;
import app.network.ServiceFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartActivity extends BaseActivity {
    /**
     * Codes expected in the KEY_CHART_TYPE extra; against an int, these Integers unbox, so ==
     * compares values.
     */
    public static final Integer TYPE_PERSONAL = 0;
    public static final Integer TYPE_ALLIANCE = 1;
    public static final Integer TYPE_ALLIANCE_USER = 2;

    @BindView(R.id.txt_amount_week) public TextView txt_amount_week;
    @BindView(R.id.txt_count_week) public TextView txt_count_week;

    @BindView(R.id.txt_amount_month) public TextView txt_amount_month;
    @BindView(R.id.txt_count_month) public TextView txt_count_month;

    @BindView(R.id.txt_amount_history) public TextView txt_amount_history;
    @BindView(R.id.txt_count_history) public TextView txt_count_history;

    @BindView(R.id.chart)
    public LineChart lineChart;

    @BindView(R.id.countChart)
    public LineChart countChart;

    /**
     * Set from the intent in initData and read by buildReportPath, so it must be set before any
     * path is built. Integer-to-Integer == here works because boxing 0 to 2 returns Integer's
     * cached instances.
     */
    public Integer chartType;
    public String allianceId;
    public String allianceUserId;

    /**
     * Twelve points each, oldest month first, filled in initData.
     */
    public ArrayList<MonthlyPoint> monthlyAmounts;
    public ArrayList<MonthlyPoint> monthlyCounts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        // This local shadows the field; any value other than the two alliance codes, including the
        // -1 default, gets the reset action.
        int chartType = getIntent().getIntExtra("KEY_CHART_TYPE",-1);
        if(chartType == ChartActivity.TYPE_ALLIANCE || chartType==ChartActivity.TYPE_ALLIANCE_USER){
            setTopBar(getString(R.string.chart_title),false,true);
        } else {
            setupTopBar(getString(R.string.chart_title),
                    false,
                    true,
                    getString(R.string.chart_reset),
                    (view) -> {

                        // A non-cancelable dialog, so it closes only through one of its buttons;
                        // each button's listener receives this activity.
                        CommonDialog.Builder builder = new CommonDialog.Builder(context);
                        builder.title = getString(R.string.sys_msg_tips);
                        builder.message = getString(R.string.chart_reset_dialog_message);
                        builder.negativeText = getString(R.string.sys_msg_cancel);
                        builder.positiveText = getString(R.string.sys_msg_ok);
                        builder.positiveListener = new ChartResetListener(this);
                        builder.negativeListener = new ChartCancelListener(this);
                        builder.cancelable = false;
                        builder.build();

                    });
        }
    }

    @Override
    public void initData() {
        // A missing or unknown extra falls back to -1 and finishes the activity before any request
        // is sent.
        chartType = getIntent().getIntExtra("KEY_CHART_TYPE",-1);
        if(chartType != ChartActivity.TYPE_PERSONAL && chartType != ChartActivity.TYPE_ALLIANCE && chartType != ChartActivity.TYPE_ALLIANCE_USER){
            finish();
            return;
        }
        if(chartType!=ChartActivity.TYPE_ALLIANCE && chartType!=ChartActivity.TYPE_ALLIANCE_USER){
            setTopBarTitle("我的收入");
        } else {
            // Both alliance scopes need alliance_id; TextUtils.isEmpty treats null as empty, so a
            // missing extra also finishes the activity.
            allianceId = getIntent().getStringExtra("alliance_id");
            if(TextUtils.isEmpty(allianceId)){
                finish();
                return;
            }

            setTopBarTitle("经营报表");

            if(chartType == ChartActivity.TYPE_ALLIANCE_USER){
                allianceUserId = getIntent().getStringExtra("alliance_user_id");
                if(TextUtils.isEmpty(allianceUserId)){
                    finish();
                    return;
                }

                // The alliance-user title replaces the alliance title set just above.
                setTopBarTitle("收入统计");
            }
        }

        lineChart.setNoDataText(getString(R.string.no_data));
        lineChart.setNoDataTextColor(getResources().getColor(R.color.gray999));

        countChart.setNoDataText(getString(R.string.no_data));
        countChart.setNoDataTextColor(getResources().getColor(R.color.gray999));

        // get week start & end date
        String[] weeks = DateUtils.formatWeekRange(new Date()).split(",");
        // The formatted range is expected as two comma-separated parts; a result without a comma
        // makes weeks[1] throw.
        String startDate = weeks[0];
        String endDate = weeks[1];

        ServiceFactory.create(ReportService.class)
                .getReport(buildReportPath(),startDate,endDate)
                .enqueue(new ChartWeekCallback(this));

        // Shown after the week request has been queued and before the other two are sent.
        showLoading("");

        this.monthlyAmounts = new ArrayList<MonthlyPoint>();
        this.monthlyCounts = new ArrayList<MonthlyPoint>();
        Date today = new Date();
        // Counting i down from 11 to 0 puts the oldest month first: if today is in June, index 0
        // falls in the previous July and index 11 in June. Calendar.add clamps the day, so the
        // 31st minus one month lands in the preceding month.
        for(int i=11;i >= 0;i--){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.MONTH,i*-1);
            Date date = calendar.getTime();
            // Amounts and counts get separate point objects with the same date, so setting a value
            // in one list does not change the other.
            MonthlyPoint p = new MonthlyPoint(date,0);
            monthlyAmounts.add(p);

            MonthlyPoint pc = new MonthlyPoint(date,0);
            monthlyCounts.add(pc);
        }

        // The yyyyMM keys of the month eleven months back and of the current month bound the
        // monthly request.
        String monthStart = monthlyAmounts.get(0).monthKey;
        String monthEnd = monthlyAmounts.get(monthlyAmounts.size()-1).monthKey;

        // fetch month data
        ServiceFactory.create(ReportService.class)
                .getReport(buildReportPath(),monthStart,monthEnd)
                .enqueue(new ChartDataCallback(this, monthEnd));

        // The all-time request sends a JSON form string with time_prevision set to ALL instead of
        // date bounds.
        JsonObject formParams = new JsonObject();
        formParams.addProperty("time_prevision","ALL");

        // fetch history data
        ServiceFactory.create(ReportService.class)
                .getReport(buildReportPath(),formParams.toString())
                .enqueue(new ChartHistoryCallback(this));

    }

    // ========================================= logic method =============================================/

    public final String buildReportPath(){
        // Picks the report path by scope: a fixed relative path for personal use, and for the
        // alliance scopes a path assembled from "alliance/", the ids and "/mileage_order_report".
        if(this.chartType == ChartActivity.TYPE_PERSONAL) {
            return "mileage_order_report";
        } else if(this.chartType == ChartActivity.TYPE_ALLIANCE) {
            return ServiceFactory.appendAll(ServiceFactory.newBuilder("alliance/"), allianceId, "/mileage_order_report");
        }
        else if(this.chartType == ChartActivity.TYPE_ALLIANCE_USER) {
            return ServiceFactory.appendAll(ServiceFactory.newBuilder("alliance/").append(allianceId).append("/alliance_user/"),
                    allianceUserId, "/mileage_order_report");
        }
        // Unknown types produce an empty path, but initData finishes before sending any request
        // for them.
        return "";

    }

    /**
     * Applies the size ratio to the text before and after the first occurrence of suffix, so the
     * matched part stays full size. For "12.50元" with suffix "12.50", head is 0 and tail is 5, so
     * only the last character is scaled.
     */
    public final SpannableString emphasizeSuffix(String content,String suffix,float proportion){
        SpannableString styledText = null;
        int emphasizeHead = content.indexOf(suffix);
        int emphasizeTail = emphasizeHead + suffix.length();
        styledText = new SpannableString(content);
        // A span is skipped when the matched part touches that end, which avoids setting a
        // zero-length span.
        if (emphasizeHead != 0) styledText.setSpan(new RelativeSizeSpan(proportion), 0, emphasizeHead, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (emphasizeTail != content.length()) styledText.setSpan(new RelativeSizeSpan(proportion), emphasizeTail, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * The amount is formatted by AppUtils2.formatDecimal and followed by the currency unit; the
     * count is followed by its unit. In both, the number stays full size and the unit is drawn at
     * 0.7. count must be non-null because toString is called on it.
     */
    public static void updateSummary (ChartActivity activity, TextView amountView, double amount, TextView countView, Integer count){
        String amountString = AppUtils2.formatDecimal(amount);
        SpannableString amountContent = activity.emphasizeSuffix(ServiceFactory.concat("",amountString, "元"),amountString,0.7f);
        amountView.setText(amountContent);

        SpannableString countContent = activity.emphasizeSuffix(count+"单",count.toString(),0.7f);
        countView.setText(countContent);
    }

    /**
     * The x value of each entry is its index in data, so the label formatter can map it back to
     * the same list; reportType is passed only to the value formatter.
     */
    public static void setupChart(ChartActivity activity, LineChart chart,ArrayList<MonthlyPoint> data,boolean reportType){
        // Clears earlier data first, so calling this again for new results replaces the chart
        // rather than layering on top.
        chart.clear();
        chart.setDrawBorders(false);

        List<Entry> entries = new ArrayList<>();
        for (int i = 0;i< data.size();i++) {
            entries.add(new Entry(i, data.get(i).value));
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(activity.getResources().getColor(R.color.light_blue));
        dataSet.setLineWidth(3f);
        dataSet.setDrawCircles(true);
        dataSet.setCircleSize(6f);
        dataSet.setCircleColor(activity.getResources().getColor(R.color.light_blue));
        dataSet.setValueTextSize(13f);
        dataSet.setValueTextColor(activity.getResources().getColor(R.color.text_primary));
        dataSet.setValueFormatter(new ChartValueFormatter(activity, reportType));
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData lineData = new LineData(dataSet);

        chart.setNoDataText(activity.getString(R.string.no_data));
        chart.setNoDataTextColor(activity.getResources().getColor(R.color.gray999));

        lineData.setDrawValues(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setGranularity(1f);
        // Asks for half as many labels as points, so 12 months give about 6 labels; false lets the
        // library place them instead of forcing exact spacing.
        xAxis.setLabelCount(data.size() / 2, false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(activity.getResources().getColor(R.color.text_primary));

        // The label formatter receives the same list the entries were built from, index for index.
        xAxis.setValueFormatter(new ChartLabelFormatter(activity, data));

        // Both y axes, the legend and the description are hidden, so the plotted values label
        // themselves.
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getLegend().setEnabled(false);
        Description desc = new Description();
        desc.setEnabled(false);
        chart.setDescription(desc);
        // Data is set before invalidate so the redraw shows the new line.
        chart.setData(lineData);
        chart.invalidate();
        chart.setTouchEnabled(false);//不允许拖拽移动
    }

    // ========================================= inner class =================================================/

    public class MonthlyPoint{
        /**
         * Non-static because the constructor calls ChartActivity.this.getString, so points can
         * only be made through an activity instance.
         */
        public String monthLabel;
        public String monthKey;
        public float value;

        public MonthlyPoint(Date date,float value){
            // monthKey is yyyyMM and serves as a report range bound; Date.getMonth is zero-based,
            // so +1 gives labels 1 to 12 followed by the localized month word.
            String monthKey = DateUtils.formatDate("yyyyMM",date);

            String monthLabel = (date.getMonth() + 1) + ChartActivity.this.getString(R.string.month);
            this.monthLabel = monthLabel;
            this.monthKey = monthKey;
            this.value = value;
        }
    }

}
