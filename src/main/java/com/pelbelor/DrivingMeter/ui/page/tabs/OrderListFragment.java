/*
 * Shows the user's remote mileage orders in a paged list with pull-to-refresh and load-more, 15
 * orders per request. loadOrders fetches a page and either replaces or appends to the shared
 * orders list, then refreshAdapter syncs the adapter and the empty view. A reload runs on the
 * first resume and on each OrderEndEvent. Tapping an order opens its track page, a long press
 * offers deleting it, and the top bar action confirms and then deletes all orders through static
 * helpers that hand the fragment to external callbacks.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.OrderEndEvent;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.network.cookie.CookieResponseParser;
import app.core.ApiClient;
import app.ui.adapter.RemoteOrderAdapter2;
import ui.dialog.LazyFragment;
import app.ui.dialog.CommonDialog;
import app.home.callback.OrderDeleteItemClickListener;
import app.home.callback.OrderListClearCallback;
import app.home.callback.OrderListConfirmListener;
import app.toast.AppLog;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListFragment extends LazyFragment {
    /**
     * Backing list shared with the adapter; loadOrders clears or extends it, and its size is the
     * offset for the next page.
     */
    public ArrayList<RemoteOrder> orders = new ArrayList<>();

    /**
     * Static, so the last refresh time survives when the fragment is recreated and is restored
     * into the refresh header in initData.
     */
    public static long lastRefreshTime;
    public RemoteOrderAdapter2 adapter;
    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.refreshView)
    public XRefreshView refreshView;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * True until the first onResume loads orders; later resumes do not reload.
     */
    public boolean needRefresh = true;

    public static void loadOrdersFor(OrderListFragment fragment, boolean isLoadMore, int offset,
            int length) {
        fragment.loadOrders(isLoadMore, offset, length);
    }

    /**
     * Shows the empty view when no orders are held and hides it otherwise, then hands the current
     * list to the adapter.
     */
    public static void refreshAdapter(OrderListFragment fragment) {
        if (fragment.orders.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.adapter.setNewData(fragment.orders);
    }

    /**
     * Sends a batch delete for all mileage orders; OrderListClearCallback receives the fragment to
     * handle the result.
     */
    public static void deleteAllOrders(OrderListFragment fragment) {
        ((MileageOrderService)ApiClient.getInstance().getApiService().create(MileageOrderService.class))
                .batchDelete()
                .enqueue(new OrderListClearCallback(fragment));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEnd(final OrderEndEvent orderEndEvent) {
        AppLog.log("3333333" + orderEndEvent.toString());
        // Reloads the first page of 15 so a just-finished order appears at the top.
        loadOrders(false, 0, 15);
    }

    @Override
    public View createContentView() {
        FrameLayout view =
                (FrameLayout)LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_list, null);
        // Binds the annotated views to the inflated layout before initViews and initData use rv
        // and refreshView.
        ButterKnife.bind(this, view);
        return view;
    }

    public void onResume() {
        super.onResume();

        if (needRefresh) {
            // Dismisses any earlier progress dialog before showing a new one, so only one is open
            // while the first load runs.
            dismissProgress();
            progressDialog = AppUtils2.showDialog(context, "");
            loadOrders(false, 0, 15);
            needRefresh = false;
        }
    }

    @Override
    public void initViews() {
        adapter = new RemoteOrderAdapter2(R.layout.item_order, orders);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view,
                    final int position) {
                // Position indexes the same orders list the adapter shows, so the tapped order's
                // _id goes to the track page as ORDER_ID.
                RemoteOrder order = orders.get(position);
                Bundle param = new Bundle();
                param.putString("ORDER_ID", order._id);
                AppUtils2.startPage(context, AppUtils2.DRIVING_TRACK, param);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, final View view,
                    final int position) {
                showItemMenu(OrderListFragment.this, position);
                // Returning true consumes the long press so it does not also fire as a click.
                return true;
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        AppLog.log("lazyLoad");
    }

    @Override
    public void initData(Bundle bundle) {
        setEventEnabled(true);

        setupTopBar(getString(R.string.orders_title), false, false, null, null);
        // The top bar's action opens the delete-all confirmation instead of deleting immediately.
        setupTopBar(getString(R.string.orders_title), false, false, "一键删除", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showDeleteAllConfirm(OrderListFragment.this);
            }
        });

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // Restores the static timestamp so the header shows the previous refresh time.
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                loadOrdersFor(OrderListFragment.this, false, 0, 15);
            }

            @Override
            public void onLoadMore(final boolean isSilence) {
                // Next page starts after the orders already held; for example, with 30 orders
                // loaded the request asks for offset 30, length 15.
                int nextOffset = orders.size() > 0 ? orders.size() : 0;
                loadOrders(true, nextOffset, 15);
            }
        });
        BaseActivity act = (BaseActivity)getActivity();
        // The hosting activity styles the refresh header, so this fragment must sit in a
        // BaseActivity.
        act.setupRefreshHeader(refreshView);
    }

    /**
     * Requests orders from offset, taking length of them. A refresh (isLoadMore false) replaces
     * the list and a load-more appends to it; every path dismisses the progress dialog and stops
     * the indicator that started the request.
     */
    public final void loadOrders(final boolean isLoadMore, int offset, int length) {
        ((MileageOrderService)ApiClient.getInstance().getApiService().create(MileageOrderService.class))
                .all(offset, length)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call,
                            final Response<ResponseBody> response) {
                        dismissProgress();
                        try {
                            ResponseModel responseModel =
                                    CookieResponseParser.parseResponse(response);
                            if (responseModel.isSuccess()) {
                                if (!isLoadMore) {
                                    // Empties the shared list in place, so the adapter keeps the
                                    // same list object.
                                    orders.removeAll(orders);
                                }
                                List<RemoteOrder> remoteOrders = GsonUtils.fromJson(
                                        responseModel.getDataArray().toString(),
                                        new TypeToken<List<RemoteOrder>>() {
                                        }.getType());
                                orders.addAll(remoteOrders);

                                refreshAdapter(OrderListFragment.this);

                                if (isLoadMore) {
                                    refreshView.stopLoadMore();
                                } else {
                                    refreshView.stopRefresh();
                                    // 上次刷新时间
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }
                            } else {
                                // Server-reported errors show the server's message; the indicators
                                // are still stopped so the list is not left spinning.
                                AppUtils2.showTimedDialog(context, responseModel.getErrorMessage());

                                if (isLoadMore) {
                                    refreshView.stopLoadMore();
                                } else {
                                    refreshView.stopRefresh();
                                    // 上次刷新时间
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            // A parse failure is handled like a network failure, showing the
                            // network error and stopping the indicator.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                        dismissProgress();
                        AppUtils2.showTimedDialog(context, getString(R.string.network_error));
                        if (isLoadMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            // 上次刷新时间
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                    }
                });
    }

    /**
     * Shows a centered bottom sheet with one delete entry and a cancel button; the chosen position
     * goes to OrderDeleteItemClickListener.
     */
    public static void showItemMenu(final OrderListFragment fragment, int position) {
        QMUIBottomSheet.BottomListSheetBuilder picker = new QMUIBottomSheet.BottomListSheetBuilder(fragment.getActivity());
        picker.setGravityCenter(true);
        picker.setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()));
        picker.setTitle(fragment.getString(R.string.sys_operation));
        picker.setAddCancelBtn(true);

        picker.setAllowDrag(false);
        picker.setOnSheetItemClickListener(new OrderDeleteItemClickListener(fragment, position));
        String delete = fragment.getString(R.string.order_delete);
        picker.addItem(delete, delete);
        picker.build().show();
    }

    /**
     * The confirm dialog warns that deleting all mileage orders cannot be undone; cancelable false
     * means only its buttons close it, and the positive button is passed to
     * OrderListConfirmListener.
     */
    public static void showDeleteAllConfirm(final OrderListFragment fragment) {
        CommonDialog.Builder builder = new CommonDialog.Builder(fragment.context);
        builder.title = "警告";
        builder.message = "一键删除历史订单会将您所有里程订单都删除，并且删除后无法恢复！您确定要删除所有历史订单吗？";
        builder.negativeText = fragment.getString(R.string.sys_msg_cancel);
        builder.positiveText = "确定删除";
        builder.positiveListener = new OrderListConfirmListener(fragment);
        builder.cancelable = false;
        builder.build();
    }
}
