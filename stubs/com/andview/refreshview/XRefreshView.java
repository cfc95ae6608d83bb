// Stand-in for XRefreshView (com.andview.refreshview.XRefreshView), not served here: a vertical container for one
// list. Pulling the list down past its top (or startRefresh) shows the header and calls onRefresh(true) until
// stopRefresh; scrolling a RecyclerView to its end (or notifyLoadMore) shows the custom footer and calls
// onLoadMore(false) until stopLoadMore.
package com.andview.refreshview;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.callback.IFooterCallBack;

public class XRefreshView extends LinearLayout {

    public View header, headerArrow, content, footer;
    public TextView headerHint, headerTime;
    public IFooterCallBack footerCallBack;
    public SimpleXRefreshListener listener;
    public boolean pullRefreshEnable = true, pullLoadEnable, autoRefresh, refreshing, loadingMore;
    public long lastRefreshTime = -1;
    public float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = LayoutInflater.from(context).inflate(R.layout.xrefreshview_header, this, false);
        headerArrow = header.findViewById(R.id.xrefreshview_header_arrow);
        headerHint = header.findViewById(R.id.xrefreshview_header_hint_textview);
        headerTime = header.findViewById(R.id.xrefreshview_header_time);
        header.setVisibility(GONE);
        addView(header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 头部之后的第一个子视图是列表，占满剩下的高度
        content = getChildAt(1);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) notifyLoadMore();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 自动刷新只在第一次显示时
        if (autoRefresh) {
            autoRefresh = false;
            post(this::startRefresh);
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    // 这里的头部只在下拉或刷新时出现，不随禁用下拉而移动
    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
    }

    public void setCustomFooterView(View footerView) {
        if (footer != null) removeView(footer);
        footer = footerView;
        footerCallBack = (IFooterCallBack) footerView;
        footerCallBack.show(false);
        addView(footerView);
    }

    public void restoreLastRefreshTime(long time) {
        lastRefreshTime = time;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        showHeader(R.string.xrefreshview_header_hint_refreshing);
        if (listener != null) listener.onRefresh(true);
    }

    public void stopRefresh() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        header.setVisibility(GONE);
    }

    public void notifyLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing) return;
        loadingMore = true;
        if (footerCallBack != null) footerCallBack.onStateRefreshing();
        if (listener != null) listener.onLoadMore(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footerCallBack != null) {
            footerCallBack.onStateFinish(true);
            footerCallBack.show(false);
        }
    }

    public void showHeader(int hint) {
        header.setVisibility(VISIBLE);
        headerArrow.setVisibility(refreshing ? GONE : VISIBLE);
        headerHint.setText(hint);
        headerTime.setText(lastRefreshTime > 0 ? DateUtils.getRelativeTimeSpanString(lastRefreshTime) : null);
    }

    public boolean canPull() {
        return pullRefreshEnable && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The library's header slides down with the finger, but this stub only shows or hides a fixed
     * header and flips the arrow. The release threshold is at least 60 dp, so at density 3 it is
     * 180 px.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 下拉超过头部高度（至少 60dp）后松手即刷新
        boolean ready = ev.getY() - downY > Math.max(header.getHeight(), 60 * getResources().getDisplayMetrics().density);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && canPull()) {
            showHeader(ready ? R.string.xrefreshview_header_hint_ready : R.string.xrefreshview_header_hint_normal);
            headerArrow.setRotation(ready ? 180 : 0);
        } else if (action == MotionEvent.ACTION_UP && ready && canPull()) {
            startRefresh();
        } else if (action != MotionEvent.ACTION_DOWN && !refreshing) {
            header.setVisibility(GONE);
        }
        return true;
    }

    public static class SimpleXRefreshListener {

        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
