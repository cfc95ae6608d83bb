/*
 * Shows the user's notice list with pull-to-refresh and load-more paging. initViews wires the
 * refresh view's callbacks to fetchNotices. initData builds the adapter over the shared notices
 * list and loads the first 15 items. Each response either replaces or extends notices, then
 * refreshEmptyState switches between the list and the empty view and pushes the list to the
 * adapter. Tapping an item marks it read and opens a detail page with the record as JSON.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.NoticeRecord;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.NoticeService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.util.AppUtils2;
import app.network.cookie.CookieResponseParser;
import app.ui.adapter.NoticeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公告列表
 */
public class NoticeActivity extends BaseActivity {

    /**
     * Backing list owned by this activity. The adapter is given this same list and fetchNotices
     * changes it in place.
     */
    public ArrayList<NoticeRecord> notices = new ArrayList<>();
    /**
     * Created in initData before the first fetch, because refreshEmptyState uses it whenever a
     * response arrives.
     */
    public NoticeAdapter noticeAdapter;
    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.refreshView)
    public XRefreshView refreshView;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * 最后刷新时间，刷新数据之后记录下来，用于显示刷新状态
     */
    public static long lastRefreshTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public boolean needsLogin(){
        return true;
    }

    @Override
    public void initViews() {
        setTopBar(getString(R.string.messages_title), false, true);

        // A pull down reloads from offset 0, and a pull up appends the next page.
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // Because lastRefreshTime is static, a new instance of this screen shows the refresh time
        // recorded by an earlier one.
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                fetchNotices(false, 0, 15);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // The offset is the number of items already held. For example, after two full
                // pages of 15, the next request starts at item 30.
                int offset = notices.size() > 0 ? notices.size() : 0;
                fetchNotices(true, offset, 15);
            }
        });
        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        noticeAdapter = new NoticeAdapter(R.layout.item_notice, notices);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped record read and hands the list to the adapter again so the row
                // can redraw before the detail page opens.
                NoticeRecord item = notices.get(position);
                item.read = true;
                notices.set(position, item);
                adapter.setNewData(notices);

                Bundle bundle = new Bundle();
                // The whole record, read flag included, travels as JSON under the key "notice",
                // which NoticeInfoActivity reads back.
                bundle.putString("notice", GsonUtils.toJson(item));

                // page 24 receives the selected notice as JSON
                AppUtils2.startPage(context,
                        24,
                        bundle);
            }
        });
        rv.setAdapter(noticeAdapter);
        fetchNotices(false, 0, 15);
    }

    /**
     * Requests limit notices starting at offset and applies the result asynchronously. isLoadMore
     * decides whether the list is extended or replaced, and which refresh-view animation is
     * stopped. Every branch ends in refreshEmptyState, so the views and adapter update even when
     * the request fails.
     */
    public final void fetchNotices(final boolean isLoadMore, int offset, int limit) {
        ServiceFactory.create(NoticeService.class)
                .all(offset, limit)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Parsing can throw IOException or JSONException. Both are passed to
                            // onFailure below, so an unreadable body is reported like a network
                            // error.
                            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                            if (responseModel.isSuccess()) {
                                // A refresh clears the list only after a successful response, so a
                                // failed refresh leaves the old items on screen.
                                if (!isLoadMore) {
                                    notices.removeAll(notices);
                                }
                                // The data array is turned back into a JSON string and read with a
                                // TypeToken so Gson knows the element type.
                                List<NoticeRecord> items = GsonUtils.fromJson(responseModel.getDataArray().toString(),
                                        new TypeToken<List<NoticeRecord>>() {}.getType());
                                notices.addAll(items);
                                refreshEmptyState(NoticeActivity.this);

                                if (isLoadMore) {
                                    refreshView.stopLoadMore();
                                } else {
                                    refreshView.stopRefresh();
                                    // Only pull-down refreshes update the stored refresh time;
                                    // load-more leaves it unchanged.
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }
                            } else {
                                // The server's own error text is shown here, while onFailure shows
                                // a generic network error.
                                showToast(responseModel.getErrorMessage());
                                if (isLoadMore) {
                                    refreshView.stopLoadMore();
                                } else {
                                    refreshView.stopRefresh();
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }
                                refreshEmptyState(NoticeActivity.this);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            onFailure(call, e);
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                        refreshEmptyState(NoticeActivity.this);
                    }
                });
    }

    /**
     * Shows the empty view instead of the refresh view when notices has no items, for example
     * after a first fetch that returns an empty array, and the reverse otherwise. It then gives
     * the list to the adapter to redraw.
     */
    public static void refreshEmptyState(NoticeActivity activity) {
        if (activity.notices.size() == 0) {
            activity.refreshView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.noticeAdapter.setNewData(activity.notices);
    }
}
