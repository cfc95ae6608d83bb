package com.pelbelor.DrivingMeter.ui.component.FlowTag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import app.ui.flowtag.FlowTagClickListener;
import app.ui.flowtag.OnTagClickListener;
import app.ui.flowtag.OnTagSelectedListener;
import app.ui.flowtag.TagFilter;

/**
 * 流式标签布局：子项由 adapter 提供，一行放不下就换行；checkMode 0 不可选，1 单选，2 多选
 */
public class FlowTagLayout extends ViewGroup {
    public ListAdapter adapter;
    public int checkMode = 0;
    public SparseBooleanArray selectedStates = new SparseBooleanArray();
    public OnTagClickListener tagClickListener;
    public OnTagSelectedListener tagSelectedListener;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadData();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setTagCheckedMode(int checkMode) {
        this.checkMode = checkMode;
    }

    public void setOnTagSelectListener(OnTagSelectedListener listener) {
        tagSelectedListener = listener;
    }

    // 重建全部标签，初始选中状态由实现 TagFilter 的 adapter 给出
    public void reloadData() {
        removeAllViews();
        selectedStates.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            boolean selected = checkMode != 0 && adapter instanceof TagFilter && ((TagFilter) adapter).shouldSelect(i);
            selectedStates.put(i, selected);
            child.setSelected(selected);
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            child.setOnClickListener(new FlowTagClickListener(this, child, i));
        }
    }

    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            selectedStates.put(i, false);
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            width = Math.max(width, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                    y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
