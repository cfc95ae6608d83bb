// Stand-in for XRefreshView (com.andview.refreshview.callback.IFooterCallBack), not served here: what a custom
// load-more footer is told by XRefreshView.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {
    // 不自动加载更多时，由底部布局提供点击加载
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void onStateRefreshing();

    void onReleaseToLoadMore();

    void onStateFinish(boolean hasMoreData);

    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
