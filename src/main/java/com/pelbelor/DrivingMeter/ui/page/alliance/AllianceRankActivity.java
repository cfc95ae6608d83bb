/*
 * Shows one alliance's ranking for a chosen month, sorted by amount or by count. initData reads
 * the alliance from the intent extra, puts the adapter over the shared reports list, sets the
 * current month and starts the first refresh through clickTabAmount. That refresh depends on the
 * listener that initViews installs on refreshView. Pull-to-refresh and load-more both call
 * loadReports, which builds the query from month and tabIndex and passes the response to
 * AllianceRankCallback with an append flag. refreshEmptyState shows or hides the empty view and
 * hands reports to the adapter.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.noober.background.drawable.DrawableCreator;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.Report;
import com.pelbelor.DrivingMeter.data.network.ReportService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.ui.adapter.ReportRankAdapter;
import app.alliance.callback.AllianceRankCallback;
import app.toast.DateUtils;
import app.toast.ResultCallback;
import app.util.AppUtils2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 车组排行榜，按月查询
 */
public class AllianceRankActivity extends BaseActivity {

    /**
     * Static, so the value outlives any single activity instance; initViews passes it to
     * restoreLastRefreshTime.
     */
    public static long lastRefreshTime = 0;

    /**
     * Backing list for rankAdapter; its size is the load-more offset and decides the empty state.
     */
    public ArrayList<Report> reports = new ArrayList<>();

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;

    @BindView(R.id.tab_amount)
    public TextView tab_amount;

    @BindView(R.id.tab_count)
    public TextView tab_count;

    @BindView(R.id.refreshView)
    public XRefreshView refreshView;

    @BindView(R.id.emptyView)
    public TextView emptyView;

    @BindView(R.id.rv)
    public RecyclerView rv;
    public ReportRankAdapter rankAdapter;
    public Alliance alliance;

    /**
     * 0 sorts by amount and 1 by count; loadReports reads it to pick the sort property.
     */
    public int tabIndex = 0;

    /**
     * A yyyyMM string; loadReports parses it as an integer key, and the picker builds the first
     * day of that month from it.
     */
    public String month = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_rank;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        setupTopBar("排行榜", false, true, "切换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                try {
                    // Appending "01 00:00:00" makes a yyyyMM month match the pattern, giving
                    // midnight on the first of the month; on ParseException the picker is not
                    // shown.
                    Date date = sdf.parse(month + "01 00:00:00");
                    AppUtils2.showDatePicker(context, "选择查询月份", date, new ResultCallback() {
                        @Override
                        public void onResult(Object result, Object other) {
                            // The picker result's toString becomes month as is, so it must parse
                            // as an integer in loadReports before startRefresh reloads.
                            setMonth(result.toString());
                            refreshView.startRefresh();
                        }});
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }});

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // A refresh asks from offset 0 with a page of 15, and append is false so existing
                // rows are replaced.
                loadReports(AllianceRankActivity.this, month, false, 0, 15);
            }

            @Override
            public void onLoadMore(boolean b) {
                // The offset is simply the current list size, since a size is never negative; with
                // 15 rows loaded, the next request passes 15.
                int offset = reports.size() > 0 ? reports.size() : 0;
                loadReports(AllianceRankActivity.this, month, true, offset, 15);
            }
        });

        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        String val = this.getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(val)) {
            // Returning here keeps alliance null; loadReports would dereference it.
            finish();
            return;
        }

        alliance = GsonUtils.fromJson(val, Alliance.class);

        rankAdapter = new ReportRankAdapter(R.layout.item_alliance_rank, reports);
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
            }
        });
        rv.setAdapter(rankAdapter);

        // Defaults to the current month, so the first load needs no picker.
        setMonth(DateUtils.formatNow("yyyyMM"));

        // Starts the first load in amount mode.
        clickTabAmount();
    }

    public final void setMonth(String month) {
        this.month = month;
        setTopBarTitle( this.month + " 排行榜");
    }

    @OnClick(R.id.tab_amount)
    public void clickTabAmount() {
        selectTab(0);
        emptyView.setVisibility(View.GONE);

        // rankMode 0 puts the adapter in amount mode; clearing its data first avoids showing the
        // old tab's rows during the refresh.
        rankAdapter.rankMode = 0;
        rankAdapter.setNewData(new ArrayList<>());
        refreshView.startRefresh();
    }

    public final void selectTab(int idx) {
        // Same tab means no repaint; tabIndex starts at 0, so the first selectTab(0) leaves both
        // backgrounds as they are.
        if (idx == tabIndex) return;

        tabIndex = idx;

        // The selected tab gets the select colour and the other the normal one; each tab rounds a
        // different single corner by 7dp.
        Drawable d = new DrawableCreator.Builder().setSolidColor(getResources().getColor(tabIndex == 0 ? R.color.recharge_tab_select : R.color.recharge_tab_normal))
                .setCornersRadius(0, 0, ConvertUtils.dp2px(7), 0)
                .build();
        tab_amount.setBackground(d);

        d = new DrawableCreator.Builder().setSolidColor(getResources().getColor(tabIndex == 1 ? R.color.recharge_tab_select : R.color.recharge_tab_normal))
                .setCornersRadius(0, 0, 0, ConvertUtils.dp2px(7))
                .build();
        tab_count.setBackground(d);
    }

    /**
     * The count argument is the page size, and page receives the row offset; the response goes to
     * AllianceRankCallback with append.
     */
    public static void loadReports(AllianceRankActivity activity, String month, boolean append, int page, int count) {
        JsonObject condition = new JsonObject();
        condition.addProperty("time_prevision", "MONTH");
        // Throws NumberFormatException when month is empty or not all digits.
        condition.addProperty("key", Integer.parseInt(month));
        condition.addProperty("type", "ALLIANCE_USER_MILEAGE_ORDER");

        // 按里程或次数降序排列
        JsonObject sortParams1 = new JsonObject();
        if (activity.tabIndex == 0) {
            sortParams1.addProperty("property", "amount");
        }
        else {
            sortParams1.addProperty("property", "count");
        }
        sortParams1.addProperty("direction", "DESC");

        JsonArray sort = new JsonArray();
        sort.add(sortParams1);

        // The alliance id goes into the request path, so alliance must be set before any load.
        String path = "alliance/" + activity.alliance._id + "/mileage_order_report";
        ReportService service = (ReportService) app.network.ServiceFactory.create(ReportService.class);
        service.getReportSort(path, condition.toString(), sort.toString(),
                page, count).enqueue(new AllianceRankCallback(activity, append));
    }

    public static void refreshEmptyState(AllianceRankActivity activity) {
        if (activity.reports.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        else {
            activity.emptyView.setVisibility(View.GONE);
        }
        // Passes the activity's own reports list to the adapter, replacing whatever data it held.
        activity.rankAdapter.setNewData(activity.reports);
    }

}
