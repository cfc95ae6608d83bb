/*
 * Shows the logged-in user's wallet orders in a paged list with pull-to-refresh and load-more. A
 * pull-down and the first load request 15 orders from offset 0 and replace the list. Load-more
 * requests 15 orders starting at the current list size and appends them. Every response, whether
 * it succeeds, reports an error or fails, stops the matching animation and calls refreshOrderList.
 * That method switches between the list and the empty view and hands the shared orders list to the
 * adapter, so the adapter made in initData must exist before any response arrives.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.WalletOrder;
import com.pelbelor.DrivingMeter.data.network.OrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.ui.adapter.WalletOrderAdapter;
import app.network.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillActivity extends BaseActivity {

    /**
     * Static, so the last refresh time outlives a recreated activity and is restored into the
     * header in initViews; only non-load-more responses update it.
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

    /**
     * Created in initData over the orders list below; refreshOrderList dereferences it on every
     * response.
     */
    public WalletOrderAdapter orderAdapter;
    /**
     * The one list the adapter shows; it is changed in place and never replaced.
     */
    public ArrayList<WalletOrder> orders = new ArrayList<WalletOrder>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initViews() {

        setTopBar(getString(R.string.wallet_right_title), false, true);

        // Both pull directions are enabled: pull-down reloads the first page and pull-up fetches
        // the next one.
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // 0 before the first refresh in this process; otherwise the time saved by an earlier
        // refresh.
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Automatic refresh is off because initData performs the first load itself.
        refreshView.setAutoRefresh(false);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                loadOrders(false,0,15);
            }
            @Override
            public void onLoadMore(boolean b) {
                // The offset is the number of orders already held; after two pages of 15 it is 30,
                // so the server returns the third page.
                int offset = (orders.size() > 0 ? orders.size() : 0);
                loadOrders(true,offset,15);
            }
        });


        setupRefreshHeader(refreshView);

    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initData() {

        orderAdapter = new WalletOrderAdapter(R.layout.item_bill,orders);
        // An empty listener, so tapping an order does nothing.
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rv.setAdapter(orderAdapter);

        loadOrders(false,0,15);
    }

    /**
     * Requests length orders from offset and handles the reply asynchronously; isLoadMore decides
     * between append and replace and which animation to stop. A fresh service is created on each
     * call.
     */
    public final void loadOrders(final boolean isLoadMore, int offset, int length){

        OrderService orderService = ServiceFactory.create(OrderService.class);
        Call<ResponseBody> call = orderService.all(offset, length);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseModel res;
                try {
                    res = CookieResponseParser.parseResponse(response);
                    if (res.isSuccess()) {
                        if(!isLoadMore) {
                            // Empties the list in place, so the adapter's reference stays valid;
                            // the old page is dropped only after a successful reply.
                            orders.removeAll(orders);
                        }
                        // Converts the response's data array to WalletOrder objects with Gson; an
                        // empty array adds nothing, and after a refresh that leaves the empty view
                        // showing.
                        List<WalletOrder> newData = GsonUtils.fromJson(res.getDataArray().toString(),
                                new TypeToken<List<WalletOrder>>(){}.getType());
                        orders.addAll(newData);
                        refreshOrderList(BillActivity.this);
                        if(isLoadMore){
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            // Only a refresh records a new refresh time; load-more leaves it
                            // alone.
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                    } else {
                        // On a server-reported error the current list is kept unchanged, and only
                        // the message is shown.
                        showToast(res.getErrorMessage());
                        if(isLoadMore){
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                        refreshOrderList(BillActivity.this);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Read and parse errors are routed to onFailure, so they produce the same
                    // network-error toast and stop the animation.
                    onFailure(call, e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Used for transport failures and for parse errors passed on from onResponse; the
                // list keeps its previous contents.
                showToast(getString(R.string.network_error));
                if(isLoadMore){
                    refreshView.stopLoadMore();
                } else {
                    refreshView.stopRefresh();
                    lastRefreshTime = refreshView.getLastRefreshTime();
                }
                refreshOrderList(BillActivity.this);
            }

        });
    }

    /**
     * Static and keyed on the list size: with 0 orders the whole refresh view is hidden and the
     * empty text is shown; otherwise the reverse. The adapter then gets the same list instance
     * again.
     */
    public static void refreshOrderList(BillActivity activity){
        if(activity.orders.size() == 0){
            activity.refreshView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.orderAdapter.setNewData(activity.orders);
    }
}
