// Stand-in for XMarqueeView (com.stx.xmarqueeview), not served here: makes and fills the item views an XMarqueeView flips through.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Replaces the items and rebuilds the views of the bound XMarqueeView. */
    public void setData(List<T> datas) {
        mDatas = datas;
        if (marqueeView != null) marqueeView.refresh();
    }
}
