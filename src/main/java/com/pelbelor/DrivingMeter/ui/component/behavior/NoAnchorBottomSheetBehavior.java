/*
 * A CoordinatorLayout behavior that moves its child vertically between minOffset, where the
 * child's bottom meets the parent's, and maxOffset, where only peekHeight shows. Direct drags go
 * through a ViewDragHelper made at first layout, and nested scrolls from the content move the
 * sheet in onNestedPreScroll and settle when they stop. Both paths end in startSettlingAnimation,
 * and every state change passes through setState to the optional callback. Layout must run before
 * touch handling does anything, since it sets the offsets, the helper and viewRef.
 */
package com.pelbelor.DrivingMeter.ui.component.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * 底部面板：与 AnchorBottomSheetBehavior 相同的拖动方式，但只有展开（3）和折叠（4，露出 peekHeight）两个停靠状态。
 * 展开时先交给面板内容滚动，内容到顶后再带动面板。
 */
public class NoAnchorBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    // 1 拖动中，2 归位中，3 展开，4 折叠
    public int state = 4;
    public int peekHeight;
    public int parentHeight;
    /**
     * Expanded top, never below 0, so a child taller than its parent expands to top 0.
     */
    public int minOffset;
    /**
     * Collapsed top, never above minOffset; for a parent of 1000, a child of 600 and a peek of
     * 200, minOffset is 400 and maxOffset 800.
     */
    public int maxOffset;
    /**
     * Direction of the last nested scroll that moved the sheet, read when the scroll stops.
     */
    public int lastNestedDy;
    public WeakReference<V> viewRef;
    public BottomSheetCallback callback;
    public ViewDragHelper dragHelper;

    public NoAnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        // Asks for a new layout so onLayoutChild recomputes maxOffset with the new peek height.
        if (viewRef != null && viewRef.get() != null) viewRef.get().requestLayout();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Taken before the parent lays the child out again, because that layout moves it, and a
        // sheet being dragged or settled must return to this top.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        minOffset = Math.max(0, parentHeight - child.getHeight());
        maxOffset = Math.max(minOffset, parentHeight - peekHeight);
        // 拖动或归位中保持原位置
        int top = state == 3 ? minOffset : state == 4 ? maxOffset : savedTop;
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        if (dragHelper == null) dragHelper = ViewDragHelper.create(parent, dragCallback);
        viewRef = new WeakReference<>(child);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return child.isShown() && dragHelper != null && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) return false;
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        lastNestedDy = 0;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        int top = child.getTop();
        // 上推时先把面板推到展开位置；下拉时内容已到顶才移动面板
        if (dy > 0 ? top > minOffset : !target.canScrollVertically(-1)) {
            int newTop = Math.max(minOffset, Math.min(top - dy, maxOffset));
            consumed[1] = top - newTop;
            ViewCompat.offsetTopAndBottom(child, newTop - top);
            setState(1);
            lastNestedDy = dy;
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target) {
        // State is 1 only if this nested scroll or a drag moved the sheet, so a scroll that stayed
        // inside the content settles nothing.
        if (state == 1) settleToState(child, lastNestedDy > 0 ? 3 : 4);
    }

    public void settleToState(View child, int state) {
        startSettlingAnimation(child, state);
    }

    public void startSettlingAnimation(final View child, final int state) {
        int top = state == 3 ? minOffset : maxOffset;
        // smoothSlideViewTo returns false when the child already sits at the target, and then the
        // state is set directly.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setState(2);
            ViewCompat.postOnAnimation(child, new Runnable() {
                @Override
                public void run() {
                    // Posts itself again each frame until the helper finishes, then reports the
                    // final state.
                    if (dragHelper.continueSettling(true)) ViewCompat.postOnAnimation(child, this);
                    else setState(state);
                }
            });
        } else {
            setState(state);
        }
    }

    public void setState(int state) {
        // Repeated states are dropped, so the callback sees each change once.
        if (this.state == state) return;
        this.state = state;
        if (callback != null && viewRef != null && viewRef.get() != null) callback.onStateChanged(viewRef.get(), state);
    }

    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // 展开时由内容滚动，经嵌套滚动再带动面板
            return state != 3 && viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) setState(1);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (callback != null && maxOffset > minOffset) {
                // Zero at the collapsed top and one at the expanded top; with min 400 and max 800,
                // a top of 600 reports 0.5.
                callback.onSlide(changedView, (float) (maxOffset - top) / (maxOffset - minOffset));
            }
        }

        @Override
        public void onViewReleased(@NonNull View released, float xVelocity, float yVelocity) {
            // Any upward fling expands and any downward one collapses; without velocity the nearer
            // end wins, e.g. a top of 590 is above the 600 midpoint and expands.
            boolean expand = yVelocity < 0 || (yVelocity == 0 && released.getTop() < (minOffset + maxOffset) / 2);
            startSettlingAnimation(released, expand ? 3 : 4);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return Math.max(minOffset, Math.min(top, maxOffset));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the sheet from moving sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return maxOffset - minOffset;
        }
    };

    // 面板状态与滑动位置的回调，按需覆盖
    public abstract static class BottomSheetCallback {
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }

        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }
}
