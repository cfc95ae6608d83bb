/*
 * Shows a paged list of take-order records for one alliance, with pull-to-refresh and load-more.
 * initData reads the alliance from intent extras and builds the adapter over the shared orders
 * list. It then calls loadOrders, which fetches one page and either replaces or extends that list.
 * Every outcome, including success, server error and network or parse failure, stops the matching
 * refresh indicator and calls refreshOrderList to update the empty view and the adapter.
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
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.AllianceCreateOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.core.OrderManager;
import app.ui.adapter.AllianceOrderAdapter;
import app.util.AppUtils2;
import app.network.ServiceFactory;
import app.network.cookie.CookieResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllianceTakeOrderListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.refreshView)
    public XRefreshView refreshView;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Sent as the first argument of every takeOrderList request; set in initData from the parsed
     * alliance or the raw id extra.
     */
    public String allianceId;
    public Alliance alliance;
    /**
     * The same list instance is handed to the adapter, so clearing and appending here changes what
     * the adapter shows.
     */
    public ArrayList<AllianceCreateOrder> orders = new ArrayList<>();
    /**
     * Static, so the last pull-refresh time survives across instances of this screen and is
     * restored in initViews.
     */
    public static long lastRefreshTime = 0;
    public AllianceOrderAdapter orderAdapter;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_take_order_list;
    }

    @Override
    public void initViews() {
        setTopBar("接单记录", false, true);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // A pull refresh always reloads from the start: skip 0, 15 records.
                loadOrders(false, 0, 15);
            }

            @Override
            public void onLoadMore(boolean b) {
                // The next page starts after what is already loaded. With 30 orders shown, this
                // requests skip 30, count 15.
                int cur = orders.size() > 0 ? orders.size() : 0;
                loadOrders(true, cur, 15);
            }
        });
        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        String allianceJsonData = getIntent().getStringExtra("alliance");
        String allianceId = getIntent().getStringExtra("alliance_id");

        // At least one of the two extras is needed; with neither, the screen closes before any
        // view or request is set up.
        if (TextUtils.isEmpty(allianceJsonData) && TextUtils.isEmpty(allianceId)) {
            finish();
            return;
        }

        // The JSON extra wins over the id extra. The id then comes from the parsed object's _id.
        if (!TextUtils.isEmpty(allianceJsonData)) {
            alliance = GsonUtils.fromJson(allianceJsonData, Alliance.class);
            this.allianceId = alliance._id;
        } else {
            if (!TextUtils.isEmpty(allianceId)) {
                this.allianceId = allianceId;
            }
        }

        orderAdapter = new AllianceOrderAdapter(R.layout.item_alliance_advanced_order, orders);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the shared list directly, which stays valid because the
                // adapter holds the same list.
                AllianceCreateOrder order = orders.get(position);

                // Results 0 and 1 both open the take-order popup. Result 5 opens the track page.
                // Any other result does nothing.
                switch (order.result) {
                    case 1:
                        OrderManager.getInstance().showTakeOrderPopup(order, AllianceTakeOrderListActivity.this);
                        break;
                    case 0:
                        OrderManager.getInstance().showTakeOrderPopup(order, AllianceTakeOrderListActivity.this);
                        break;
                    case 5:
                        if (order.mileage_order != null) {
                            Bundle data = new Bundle();
                            data.putString("ORDER_ID", order.mileage_order._id);
                            data.putString("ALLIANCE_ID", AllianceTakeOrderListActivity.this.allianceId);
                            // The track page gets the order's mileage-order id and this screen's
                            // alliance id in a Bundle.
                            AppUtils2.startPage(context, AppUtils2.DRIVING_TRACK, data);
                        } else {
                            // The dialog is skipped while the activity is finishing, because
                            // showing a window then would fail.
                            if (!isFinishing()) {
                                String msg = "没有轨迹数据";
                                AppUtils2.showTimedDialog(context, msg);
                            }
                        }
                        break;
                }
            }
        });
        rv.setAdapter(orderAdapter);

        // The first page loads without a pull gesture, since initViews turned auto refresh off.
        loadOrders(false, 0, 15);
    }

    /**
     * isLoadMore decides whether results are appended or replace the list, and whether the refresh
     * view gets stopLoadMore() or stopRefresh(). skip and count are passed to the service unchanged.
     */
    public final void loadOrders(final boolean isLoadMore, int skip, int count) {
        ServiceFactory.create(AllianceCreateOrderService.class).takeOrderList(allianceId,
                skip, count).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel rm = CookieResponseParser.parseResponse(response);
                    if (rm.isSuccess()) {
                        if (!isLoadMore) {
                            // The list is emptied in place, not replaced, so the adapter's
                            // reference to the same list stays in sync.
                            orders.removeAll(orders);
                        }
                        // The data array is turned back into JSON text and parsed with a TypeToken
                        // so Gson yields a typed List of orders.
                        List<AllianceCreateOrder> allianceOrders = GsonUtils.fromJson(rm.getDataArray().toString(), new TypeToken<List<AllianceCreateOrder>>() {
                        }.getType());
                        orders.addAll(allianceOrders);
                        refreshOrderList(AllianceTakeOrderListActivity.this);

                        if (isLoadMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            // Only a full refresh records the time, which initViews restores the
                            // next time the screen is built.
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                    } else {
                        showToast(rm.getErrorMessage());
                        if (isLoadMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                        // On a server error the existing list stays unchanged; the call only
                        // re-syncs the empty view and the adapter.
                        refreshOrderList(AllianceTakeOrderListActivity.this);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Parse failures go through onFailure so they get the same toast, indicator
                    // stop and list refresh as a network error.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showToast(getString(R.string.network_error));
                if (isLoadMore) {
                    refreshView.stopLoadMore();
                } else {
                    refreshView.stopRefresh();
                    lastRefreshTime = refreshView.getLastRefreshTime();
                }
                refreshOrderList(AllianceTakeOrderListActivity.this);
            }
        });
    }

    /**
     * Static, taking the activity explicitly. The empty view is visible only when there are zero
     * orders, and the adapter is given the shared list again so it redraws.
     */
    public static void refreshOrderList(AllianceTakeOrderListActivity activity) {
        if (activity.orders.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.orderAdapter.setNewData(activity.orders);
    }

}
