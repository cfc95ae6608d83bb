/*
 * Shows an alliance's orders as a paged list with pull-to-refresh and load-more. initData requires
 * the "alliance" extra and optionally takes "alliance_user". loadOrders asks for that user's
 * orders when a user is present and for all alliance orders otherwise, passing the load-more flag
 * to the result callback. The orders list is shared with RemoteOrderAdapter, and refreshList
 * switches the empty view and hands the list back to the adapter. Pages hold 15 rows: refresh
 * starts at offset 0 and load-more at the current list size.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.network.AllianceOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.adapter.RemoteOrderAdapter;
import app.alliance.callback.AllianceOrderListLoadCallback;
import app.alliance.callback.AllianceOrderListTotalCallback;
import app.network.ServiceFactory;

import java.util.ArrayList;

public class AllianceOrderListActivity extends BaseActivity {

    /**
     * Static value passed to restoreLastRefreshTime, so it is shared by every instance of this
     * screen.
     */
    public static long refreshDelay;

    /**
     * Static entry that only forwards to loadOrders on the given activity.
     */
    public static void requestOrders(AllianceOrderListActivity activity, boolean isLoadMore, int offset, int limit) {
        activity.loadOrders(isLoadMore, offset, limit);
    }


    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.refreshView)
    public XRefreshView refreshView;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public RemoteOrderAdapter adapter;

    public AllianceUser allianceUser;
    public Alliance alliance;

    /**
     * The adapter is built over this same list, row clicks index into it, and load-more derives
     * its offset from its size.
     */
    public ArrayList<RemoteOrder> orders = new ArrayList<>();


    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_order_list;
    }

    @Override
    public void initViews() {
        setTopBar("", false, true);

        refreshView.setPullRefreshEnable(true);//下拉刷新
        refreshView.setPullLoadEnable(true);//加载更多
        refreshView.restoreLastRefreshTime(refreshDelay);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);//设置在不允许下拉刷新时View是否可以移动
        // Auto refresh is off because initData issues the first page itself.
        refreshView.setAutoRefresh(false);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                // Refresh reloads the first page: offset 0, 15 rows, more = false.
                requestOrders(AllianceOrderListActivity.this, false, 0, 15);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Offset is the number of orders already held. For example, after two full pages
                // orders holds 30, so the next request is offset 30, limit 15.
                int offset = 0;
                if (orders.size() > 0) {
                    offset = orders.size();
                }
                loadOrders(true, offset, 15);
            }
        });

        setupRefreshHeader(refreshView);


    }

    @Override
    public void initData() {

        String allianceJson = getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(allianceJson)) {
            finish();
            return;
        }
        // Optional: when absent or empty, allianceUser stays null and loadOrders falls back to the
        // alliance-wide query.
        String allianceUserJson = getIntent().getStringExtra("alliance_user");

        alliance = GsonUtils.fromJson(allianceJson, Alliance.class);

        if (!TextUtils.isEmpty(allianceUserJson)) {
            allianceUser = GsonUtils.fromJson(allianceUserJson, AllianceUser.class);
        }

        adapter = new RemoteOrderAdapter(R.layout.item_alliance_order, orders);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i matches orders because the adapter is given this list both here and
                // in refreshList.
                RemoteOrder order = orders.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", order._id);
                bundle.putString("ALLIANCE_ID", alliance._id);
                // Opens the DRIVING_TRACK page with the order id and alliance id in the bundle.
                AppUtils2.startPage(context, AppUtils2.DRIVING_TRACK, bundle);
            }
        });
        rv.setAdapter(adapter);

        loadOrders(false, 0, 15);
    }

    public static void setTitleText(AllianceOrderListActivity activity, String title) {
        activity.setTopBarTitle(title);
    }

    /**
     * Chooses the query by allianceUser: its id goes to getUserOrders, otherwise the alliance id
     * goes to all(). Both run asynchronously, and each callback gets this activity and the more
     * flag.
     */
    public final void loadOrders(boolean more, int offset, int limit) {
        if (allianceUser != null) {
            AllianceOrderService allianceOrderService = ServiceFactory.createService(AllianceOrderService.class);
            allianceOrderService.getUserOrders(allianceUser._id, offset, limit).enqueue(new AllianceOrderListTotalCallback(this, more));
        } else {
            AllianceOrderService allianceOrderService = ServiceFactory.createService(AllianceOrderService.class);
            allianceOrderService.all(alliance._id, offset, limit).enqueue(new AllianceOrderListLoadCallback(this, more));
        }
    }

    public static void refreshList(AllianceOrderListActivity activity) {
        // The empty view shows only when orders holds nothing; the adapter is then reset with the
        // same list.
        if (activity.orders.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.adapter.setNewData(activity.orders);
    }
}
