/*
 * Lists the dispatch orders of one alliance in pages of 15, with pull-to-refresh and load-more.
 * initData takes the alliance id from the alliance JSON extra or, failing that, the alliance_id
 * extra, builds the adapter over the orders list and loads the first page. Refresh reloads from
 * offset 0 and replaces the list, while load-more asks from the current size and appends. Every
 * response path stops the matching refresh indicator and re-renders through refreshOrderList.
 * Tapping an order whose result is 5 opens the driving-track page for that order.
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

import app.network.ServiceFactory;
import app.network.cookie.CookieResponseParser;
import app.ui.adapter.AllianceOrderAdapter;
import app.util.AppUtils2;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllianceAdvancedOrderListActivity extends BaseActivity {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_advanced_order_list;
    }

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;

    @BindView(R.id.refreshView)
    public XRefreshView refreshView;

    @BindView(R.id.emptyView)
    public TextView emptyView;

    @BindView(R.id.rv)
    public androidx.recyclerview.widget.RecyclerView rv;

    public AllianceOrderAdapter orderAdapter;
    /**
     * The one list the adapter displays; loadOrders mutates it in place and refreshOrderList hands
     * the same instance back to the adapter.
     */
    public ArrayList<AllianceCreateOrder> orders = new ArrayList<AllianceCreateOrder>();

    public String allianceId;
    public Alliance alliance;

    /**
     * Static, so the value outlives this activity and is handed back to refreshView.restoreLastRefreshTime when a new
     * instance builds its views.
     */
    public static long lastRefreshTime = 0;

    @Override
    public void initViews() {
        setTopBar("派单记录", false, true);

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                // A refresh always restarts at offset 0 with a page of 15.
                loadOrders(false, 0, 15);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The next page starts after the rows already held: with 30 orders loaded, the
                // request asks for 15 from offset 30.
                int startPos = 0;
                if (orders.size() > 0) {
                    startPos = orders.size();
                }

                loadOrders(true, startPos, 15);
            }
        });
        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        String allianceStr = getIntent().getStringExtra("alliance");
        String allianceId = getIntent().getStringExtra("alliance_id");

        // With neither extra there is no alliance to query, so the page closes before any adapter
        // or request is made.
        if (TextUtils.isEmpty(allianceStr) && TextUtils.isEmpty(allianceId)) {
            finish();
            return;
        }

        // The JSON extra wins when both are present, and its _id becomes allianceId.
        if (!TextUtils.isEmpty(allianceStr)){
            alliance = GsonUtils.fromJson(allianceStr, Alliance.class);
            this.allianceId = alliance._id;
        }else if (!TextUtils.isEmpty(allianceId)){
            this.allianceId = allianceId;
        }

        alliance = GsonUtils.fromJson(allianceStr, Alliance.class);

        orderAdapter = new AllianceOrderAdapter(R.layout.item_alliance_advanced_order,
                orders);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllianceCreateOrder order = orders.get(position);

                // Only orders with result 5 react to a tap; the track page gets the order's
                // mileage_order id and the resolved allianceId, which is set on either extra path.
                if (order.result == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDER_ID", order.mileage_order._id);

                    bundle.putString("ALLIANCE_ID", AllianceAdvancedOrderListActivity.this.allianceId);
                    AppUtils2.startPage(AllianceAdvancedOrderListActivity.this.context, AppUtils2.DRIVING_TRACK, bundle);
                }
            }
        });
        rv.setAdapter(orderAdapter);

        loadOrders(false, 0, 15);
    }

    /**
     * Requests limit orders from startPos for allianceId. isAddMore chooses between appending to
     * orders and replacing them, and also which indicator the callback stops.
     */
    public final void loadOrders(final boolean isAddMore, int startPos, int limit){
        ServiceFactory.create(AllianceCreateOrderService.class)
                .all(this.allianceId, startPos, limit)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseModel resp = CookieResponseParser.parseResponse(response);

                            if (resp.isSuccess()) {
                                if (!isAddMore){
                                    // The old rows are cleared only once a successful reply has
                                    // arrived, so a failed refresh leaves the previous list on
                                    // screen.
                                    orders.removeAll(orders);
                                }

                                // The data array is turned back into JSON text and parsed as a
                                // list of AllianceCreateOrder.
                                java.util.List<AllianceCreateOrder> models = GsonUtils.fromJson(resp.getDataArray().toString(), new TypeToken<java.util.List<AllianceCreateOrder>>() {
                                }.getType());
                                orders.addAll(models);

                                refreshOrderList();

                                // Append paths call stopLoadMore() and replace paths call stopRefresh(). Only replace
                                // paths store lastRefreshTime.
                                if (isAddMore){
                                    refreshView.stopLoadMore();
                                }else{
                                    refreshView.stopRefresh();
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }

                            } else {
                                // A server-side error shows its message and leaves orders as they
                                // were.
                                showToast(resp.getErrorMessage());

                                if (isAddMore){
                                    refreshView.stopLoadMore();
                                }else{
                                    refreshView.stopRefresh();
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }

                                refreshOrderList();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Parse failures reuse onFailure, so the user sees the network error
                            // toast and the indicator still stops.
                            onFailure(call, e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        // Retrofit calls this for transport failures, and the response handler
                        // also calls it for IOException and JSONException.
                        showToast(getString(R.string.network_error));

                        if (isAddMore){
                            refreshView.stopLoadMore();
                        }else{
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }

                        refreshOrderList();
                    }
                });
    }

    public void refreshOrderList() {
        // The placeholder is shown exactly when the list is empty, for example after a refresh
        // that returned no rows.
        if (orders.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }

        orderAdapter.setNewData(orders);
    }
}
