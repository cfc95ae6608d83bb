/*
 * Footer for an XRefreshView list that shows load-more progress. It inflates its layout into
 * itself, and each state callback switches which of the hint text, progress bar or click text is
 * visible. show() collapses or expands the content height and records the flag that isShowing()
 * reports. When auto-loading is off, the footer is shown only if the attached RecyclerView fills
 * the screen, and a tap on the click text triggers the load.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.pelbelor.drivingmeter.R;

import com.andview.refreshview.utils.Utils;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * 上拉加载的底部布局
 */
public class DarkFooterView extends LinearLayout implements IFooterCallBack {


    public TextView hintTextView, clickTextView;
    public View contentView;
    public View progressBar;
    /**
     * isShowing() reports this flag; show() sets it together with the content height.
     */
    public boolean canLoadMore = false; // 底部布局开始设置隐藏
    public Context context;
    public RecyclerView recyclerView;


    public DarkFooterView(Context context) {
        super(context);
        initView(context);
    }

    public DarkFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Declared final because both constructors call it. Inflating with this view as the root
     * attaches the footer layout here and returns this view itself. The params set next therefore
     * make the footer full width with wrapped height.
     */
    public final void initView(Context context) {
        this.context = context;
        View moreView = LayoutInflater.from(context).inflate(R.layout.xrefreshview_footer, this);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(R.id.xrefreshview_footer_content);
        contentView.setBackgroundColor(getResources().getColor(R.color.content_bg_color));
        int color = getResources().getColor(R.color.gray);
        progressBar = moreView.findViewById(R.id.xrefreshview_footer_progressbar);
        hintTextView = (TextView) moreView.findViewById(R.id.xrefreshview_footer_hint_textview);
        hintTextView.setTextColor(color);
        clickTextView = (TextView) moreView.findViewById(R.id.xrefreshview_footer_click_textview);
        clickTextView.setTextColor(color);
    }

    /**
     * Only callWhenNotAutoLoadMore reads this. Until it is set, that callback leaves the footer's
     * shown state unchanged.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 底部加载完成
     */
    @Override
    public void onStateFinish(boolean hasMoreData) {
        // True selects the normal hint and false the fail hint. Either way, only the hint text
        // remains visible.
        if (hasMoreData) {
            hintTextView.setText(R.string.xrefreshview_footer_hint_normal);
        } else {
            hintTextView.setText(R.string.xrefreshview_footer_hint_fail);
        }
        hintTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        clickTextView.setVisibility(View.GONE);
    }

    /**
     * 设置状态
     */
    @Override
    public void show(boolean show) {
        // The content is collapsed to zero height rather than hidden, so the footer stays in the
        // layout. The cast requires contentView's params to be LinearLayout.LayoutParams.
        canLoadMore = show;
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
        contentView.setLayoutParams(lp);
    }

    @Override
    public boolean isShowing() {
        return canLoadMore;
    }

    @Override
    public int getFooterHeight() {
        // This is the measured height, so it is 0 until the footer has been through a measure
        // pass.
        return getMeasuredHeight();
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        // The footer is shown only when the list fills the screen. Tapping the click text then
        // asks the XRefreshView to load more.
        if (recyclerView != null) {
            show(Utils.isRecyclerViewFullscreen(recyclerView));
        }
        clickTextView.setText(R.string.xrefreshview_footer_hint_click);
        clickTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshView.notifyLoadMore();
            }
        });
    }


    @Override
    public void onStateReady() {
        hintTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickTextView.setVisibility(View.VISIBLE);
        clickTextView.setText(R.string.xrefreshview_footer_hint_click);

    }

    /**
     * show(true) re-expands a footer collapsed earlier, so the progress bar is visible while
     * loading.
     */
    @Override
    public void onStateRefreshing() {
        hintTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        clickTextView.setVisibility(View.GONE);
        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {
        hintTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickTextView.setVisibility(View.VISIBLE);
        clickTextView.setText(R.string.xrefreshview_footer_hint_release);
    }

    @Override
    public void onStateComplete() {
        // 显示加载到底部
        hintTextView.setText(R.string.xrefreshview_footer_hint_complete);
        hintTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        show(true);
    }


}
