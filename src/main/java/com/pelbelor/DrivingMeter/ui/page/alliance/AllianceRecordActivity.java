/*
 * Shows a team account's records in a pull-to-refresh RecyclerView, filtered by a type string that
 * is sent to the server. initData parses the Alliance passed as JSON in the "alliance" extra,
 * builds the adapter and starts a refresh. Refresh and load-more both go through loadRecords,
 * which calls AllianceRecordService.all with the alliance id, an offset, a page size of 15 and
 * searchType, and passes the reply to RecordListCallback. The top bar's filter dialog rewrites
 * searchType and restarts the refresh. updateList switches between the list and the empty view and
 * resets the adapter's data to records.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.UserRecord;
import com.pelbelor.DrivingMeter.data.network.AllianceRecordService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.adapter.UserRecordAdapter;
import app.alliance.callback.RecordListCallback;
import app.network.ServiceFactory;

import java.util.ArrayList;

public class AllianceRecordActivity extends BaseActivity {
    /**
     * Static, so one value is shared by every instance of this screen. It is passed to
     * restoreLastRefreshTime when the refresh view is set up.
     */
    public static long lastRefreshTime;

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.refreshView)
    public XRefreshView refreshView;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public Alliance alliance;
    /**
     * Starts empty. The adapter is created over this same list in initData, and onLoadMore uses
     * its size as the next offset.
     */
    public ArrayList<UserRecord> records = new ArrayList<>();
    public UserRecordAdapter adapter;
    /**
     * Sent unchanged as the type filter. The first filter option and a missing SEARCH_TYPE extra
     * both produce the empty string.
     */
    public String searchType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_record;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        setupTopBar("团队账户流水", false, true, "筛选", v -> {
            ArrayList<String> dataSelect = new ArrayList<>();
            dataSelect.add("全部");
            dataSelect.add("充值订单");
            dataSelect.add("礼物");
            // Options map by position: 0 gives "", 1 gives "MILEAGE_ORDER" and 2 gives "GIFT".
            // Tapping the third entry therefore sets searchType to "GIFT" before the reload.
            AppUtils2.showOptionsDialog(context, true, true, "请选择类型", dataSelect, (dialog, view, position, text) -> {
                if (position == 0) {
                    searchType = "";
                } else if (position == 1) {
                    searchType = "MILEAGE_ORDER";
                } else if (position == 2) {
                    searchType = "GIFT";
                }  else if (position == 3) {
                    searchType = "GIFT";
                }
                // Restarting the refresh sends the reload through onRefresh with offset 0, so the
                // list is requested from its start under the new filter.
                refreshView.startRefresh();
                dialog.dismiss();
            });
        });

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                loadRecords(AllianceRecordActivity.this, false, 0, 15);
            }

            @Override
            public void onLoadMore(boolean isLoadMore) {
                // The offset is the count of records already held. Example: with 30 rows loaded
                // the offset is 30, so the request with limit 15 asks for rows 30 to 44.
                int offset = 0;
                if (records.size() > 0) {
                    offset = records.size();
                }
                loadRecords(AllianceRecordActivity.this, true, offset, 15);
            }
        });
        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        String ale1 = getIntent().getStringExtra("alliance");
        // A missing or empty "alliance" extra closes the screen and skips the rest, because
        // loadRecords reads alliance._id.
        if (TextUtils.isEmpty(ale1)) {
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(ale1, Alliance.class);
        searchType = getIntent().getStringExtra("SEARCH_TYPE");
        if (searchType == null) {
            searchType = "";
        }

        adapter = new UserRecordAdapter(R.layout.item_user_record, records);
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
        rv.setAdapter(adapter);

        // The first page is fetched through the same refresh path as a user's pull, not by calling
        // loadRecords directly.
        refreshView.startRefresh();
    }

    /**
     * Needs activity.alliance to be set, as initData does. isLoadMore is handed to
     * RecordListCallback along with the reply.
     */
    public static void loadRecords(AllianceRecordActivity activity, boolean isLoadMore, int offset, int limit) {
        ServiceFactory.create(AllianceRecordService.class)
                .all(activity.alliance._id, offset, limit, activity.searchType).enqueue(new RecordListCallback(activity, isLoadMore));
    }

    public static void updateList(AllianceRecordActivity activity) {
        // An empty records list hides the refresh view and shows emptyView, and any rows reverse
        // that. The adapter receives records in both cases.
        if (activity.records.size() == 0) {
            activity.refreshView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.adapter.setNewData(activity.records);
    }
}
