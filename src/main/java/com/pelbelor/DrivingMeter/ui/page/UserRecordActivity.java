/*
 * Lists the user's account transactions in a pull-to-refresh list with paging, an optional type
 * filter and an empty-state view. initViews installs the filter menu and the refresh listener.
 * initData reads any preset filter, attaches the adapter and starts the first refresh. Both
 * refresh and load-more go through loadRecords, which sends offset, limit and searchType to
 * UserRecordService and hands the result to UserRecordLoadCallback. updateEmptyState switches
 * between list and empty view based on the shared records list.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.UserRecord;
import com.pelbelor.DrivingMeter.data.network.UserRecordService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import app.core.ApiClient;
import app.util.AppUtils2;
import app.ui.adapter.UserRecordAdapter;
import app.ui.callback.UserRecordLoadCallback;

import java.util.ArrayList;

/**
 * 账户流水
 */
public class UserRecordActivity extends BaseActivity {

    /**
     * Static, so every instance shares one value; initViews restores it into the refresh header,
     * and nothing in this class writes it.
     */
    public static long lastRefreshTime = 0;

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.refreshView)
    public XRefreshView refreshView;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public UserRecordAdapter recordAdapter;

    public ArrayList<UserRecord> records = new ArrayList<>();
    /**
     * An empty string means no type filter; the value is passed unchanged to the service as the
     * type parameter.
     */
    public String searchType = ""; // 搜索类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_record;
    }

    @Override
    public void initViews() {
        setupTopBar("账户流水", false, true, "筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //筛选类型
                ArrayList<String> itemTypes = new ArrayList<>();
                itemTypes.add("全部");
                itemTypes.add("代驾订单");
                itemTypes.add("充值订单");
                itemTypes.add("礼物");
                itemTypes.add("邀请新用户");
                itemTypes.add("分享奖励");
                itemTypes.add("广告奖励");
                AppUtils2.showOptionsDialog(context,true,true, "请选择类型", itemTypes,
                        new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener(){

                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String text) {
                                // Menu positions map to server type codes; for example, position 2
                                // sets "ORDER". Positions outside 0 to 6 leave searchType
                                // unchanged.
                                if (position == 0){
                                    searchType = "";
                                }else if (position == 1){
                                    searchType = "MILEAGE_ORDER";
                                }else if (position == 2){
                                    searchType = "ORDER";
                                }else if (position == 3){
                                    searchType = "GIFT";
                                }else if (position == 4){
                                    searchType = "INVITE_NEW_USER";
                                }else if (position == 5){
                                    searchType = "SHARE";
                                }else if (position == 6){
                                    searchType = "REWARD_VIDEO";
                                }
                                // startRefresh fires onRefresh, which reloads from offset 0 using
                                // the newly chosen filter.
                                refreshView.startRefresh();
                                dialog.dismiss();
                            }
                        });
            }
        });

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                // A refresh always starts again from offset 0 with a page size of 15.
                loadRecords(UserRecordActivity.this, false, 0, 15);
            }

            @Override
            public void onLoadMore(final boolean isSilence) {
                // The offset equals the number of records already held. With 30 loaded, the
                // request is offset 30, limit 15, which asks for the 31st to 45th records.
                int nextIndex = records.size() > 0 ? records.size() : 0;
                loadRecords(UserRecordActivity.this, true, nextIndex, 15);
            }
        });

        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        // A caller can preset the filter through the SEARCH_TYPE extra; a missing extra becomes an
        // empty string, so the service never receives null.
        searchType = getIntent().getStringExtra("SEARCH_TYPE");
        if (searchType == null) {
            searchType = "";
        }
        // The adapter is built on the same records list that load-more counts and updateEmptyState
        // checks.
        recordAdapter = new UserRecordAdapter(R.layout.item_user_record, records);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rv.setAdapter(recordAdapter);
        // The first load is triggered through the refresh listener set up in initViews, not by
        // calling loadRecords directly.
        refreshView.startRefresh();
    }

    public static void loadRecords(UserRecordActivity activity, boolean more, int offset, int limit) {
        UserRecordService service = ApiClient.getInstance().getApiService().create(UserRecordService.class);
        service.all(offset, limit, activity.searchType).enqueue(new UserRecordLoadCallback(activity, more));
    }

    public static void updateEmptyState(UserRecordActivity activity){
        // An empty list hides the refresh view and shows emptyView, otherwise the reverse. In both
        // cases the adapter is handed the records list again.
        if (activity.records.size() ==0){
            activity.refreshView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }else{
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.recordAdapter.setNewData(activity.records);
    }

    @Override
    public boolean needsLogin() {
        return true;
    }
}
