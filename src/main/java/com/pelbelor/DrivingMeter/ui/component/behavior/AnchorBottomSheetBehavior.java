/*
 * Moves a bottom sheet child of a CoordinatorLayout between four positions: a top position
 * (minOffset, STATE_COLLAPSED), an anchor (expandedOffset, STATE_EXPANDED), a lower position
 * leaving peekHeight visible (hiddenOffset, STATE_HIDDEN) and, when fitToContents, the parent's
 * bottom (STATE_HALF_EXPANDED). onLayoutChild places the sheet, creates dragHelper and finds the
 * nested scrolling child and the first RecyclerView, so it must run before any touch or scroll
 * callback. Direct drags go through the intercept and touch handlers to dragHelper and
 * dragCallback. Nested scrolls move the sheet in onNestedPreScroll and settle in
 * onStopNestedScroll. Both paths record lastStableState and finish through SettleRunnable.
 */
package com.pelbelor.DrivingMeter.ui.component.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.customview.widget.ViewDragHelper;

import com.pelbelor.drivingmeter.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class AnchorBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    /**
     * Top offset at which only peekHeight of the sheet stays visible; after layout it is never
     * above minOffset.
     */
    public int hiddenOffset;
    /**
     * Top offset of the anchor position used by STATE_EXPANDED.
     */
    public int expandedOffset;

    @IntDef({STATE_EXPANDED, STATE_COLLAPSED, STATE_DRAGGING, STATE_SETTLING, STATE_HIDDEN, STATE_HALF_EXPANDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
    public WeakReference<V> viewRef;

    public int state = STATE_EXPANDED;

    /**
     * Whether the current gesture's DOWN landed inside the RecyclerView; when false, nested
     * scrolls move the sheet without asking the list whether it can still scroll.
     */
    public boolean pointInChildBounds = false;
    public int initialY;

    /**
     * When true, the sheet may be dragged below hiddenOffset down to parentHeight and settle there
     * as STATE_HALF_EXPANDED.
     */
    public boolean fitToContents;

    public int parentHeight;

    public WeakReference<View> nestedScrollingChildRef;

    public WeakReference<RecyclerView> recyclerViewRef;

    public ViewDragHelper dragHelper;

    public int peekHeight;

    /**
     * Smallest top offset, parentHeight minus the sheet height, where the sheet's bottom meets the
     * parent's bottom.
     */
    public int minOffset;

    /**
     * State the last settle was aimed at; restored state also lands here. The nested scroll logic
     * reads it to choose where the sheet goes next.
     */
    public int lastStableState = STATE_EXPANDED;

    public boolean activeTouch;
    /**
     * activeTouch makes tryCaptureView refuse for the gesture. ignoreEvents marks a gesture that
     * started outside the sheet with no pointer claimed, so interception skips it and onTouchEvent
     * returns false for it.
     */
    public boolean ignoreEvents;

    public boolean nestedScrolled;

    public  int activePointerId;


    /**
     * When true, a nested scroll that crosses the anchor from a stable hidden or collapsed state
     * snaps to expandedOffset.
     */
    public  boolean nestedSettleEnabled = true;
    public VelocityState velocityState = new VelocityState();
    public float minFlingVelocity;
    public AnchorBottomSheetBehavior() {
    }

    public AnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.BottomSheetBehavior_Layout);
        int value = typedArray.getDimensionPixelSize(com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0);
        peekHeight = Math.max(0, value);
        // parentHeight is still 0 here, so this gives minus the peek height; onLayoutChild
        // recomputes it from the real parent height.
        hiddenOffset = parentHeight - value;
        // fitToContents is read from the Material hideable attribute.
        fitToContents = typedArray.getBoolean(com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false);
        typedArray.recycle();

        expandedOffset  = 700;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnchorBottomSheetBehavior);
        // Without attributes the anchor stays at 700 px; with attributes but no anchorOffset set,
        // it becomes 0.
        if(attrs!=null){
            expandedOffset = (int) typedArray.getDimension(R.styleable.AnchorBottomSheetBehavior_behavior_anchorOffset,0f);
        }
        typedArray.recycle();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child) {
        // Only the state int is saved, with an empty super state.
        return new SavedState(View.BaseSavedState.EMPTY_STATE, state);
    }

    @Override
    public void onRestoreInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull Parcelable state) {
        SavedState ss = (SavedState) state;
        ss.getSuperState();
        // Intermediate states are restored as hidden state
        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            this.state = STATE_HIDDEN;
        } else {
            this.state = ss.state;
        }
        lastStableState = this.state;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // During a drag or settle the parent does not re-lay the sheet, so its moved position is
        // kept.
        if (state != STATE_DRAGGING && state != STATE_SETTLING) {
            if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                ViewCompat.setFitsSystemWindows(child, true);
            }
            parent.onLayoutChild(child, layoutDirection);
        }
        // Offset the bottom sheet
        parentHeight = parent.getHeight();
        // Example: parent 2000, sheet 1200 and peekHeight 300 give minOffset 800 and hiddenOffset
        // 1700. A peekHeight of 1500 would give 500, so hiddenOffset is raised to 800.
        minOffset = Math.max(0, parentHeight - child.getHeight());
        hiddenOffset = Math.max(parentHeight - peekHeight, minOffset);
        // Stable states shift the sheet down from its laid-out position by that state's offset;
        // DRAGGING and SETTLING get no shift.
        if (state == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, expandedOffset);
        } else if (state == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, minOffset);
        } else if (fitToContents && state == STATE_HALF_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (state == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, hiddenOffset);
        }
        // The helper is created once and reused across layouts.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);

        // Both references are refreshed on each layout; the RecyclerView search can return null,
        // which the cast passes through.
        nestedScrollingChildRef = new WeakReference<>(findNestedScrollingChild(child));
        recyclerViewRef = new WeakReference<>((RecyclerView) findRecyclerView(child));
        Log.d("jdoe",String.valueOf(recyclerViewRef.get() == null ? null : recyclerViewRef.get().getClass())+"==get");
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = MotionEventCompat.getActionMasked(event);
        // Reset so the DOWN branch below decides afresh which pointer, if any, this gesture
        // claims.
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = -1;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                View scroll = recyclerViewRef.get();
                if(scroll!=null&&parent.isPointInChildBounds(scroll,initialX,initialY)){
                    Log.d("jdoe","isPointInChildBounds");
                    pointInChildBounds = true;
                }else{
                    pointInChildBounds = false;
                }

                // In STATE_EXPANDED every DOWN claims its pointer; otherwise only a DOWN inside
                // the nested scrolling child does. A claimed pointer sets activeTouch, which makes
                // tryCaptureView refuse capture.
                if (state == STATE_EXPANDED) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    activeTouch = true;
                } else {
                    View initialScrollingChild = nestedScrollingChildRef.get();
                    if (initialScrollingChild != null && parent.isPointInChildBounds(initialScrollingChild, initialX, initialY)) {
                        activePointerId = event.getPointerId(event.getActionIndex());
                        activeTouch = true;
                    }
                }
                // Example: not expanded, and DOWN outside both the scrolling child and the sheet,
                // so no pointer is claimed and the gesture is ignored.
                ignoreEvents = activePointerId == -1 && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                activeTouch = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Clearing the flag and returning false lets the next gesture start without the
                // ignore.
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            }

        }

        //如果是cancel，那么对速度进行重置
        if (action == MotionEvent.ACTION_CANCEL) {
                // Clearing lastEventTime makes the next onNestedPreScroll start a fresh sample
                // instead of measuring a gap that spans the cancel.
                velocityState.lastEventTime = 0;
                velocityState.velocity = 0;
        }



        // dragHelper decides interception on its own terms unless this gesture is ignored.
        if (!ignoreEvents && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }

        View scroll = nestedScrollingChildRef.get();

        // A move is intercepted only if it leaves the scrolling child's area and travels farther
        // than dragHelper.getTouchSlop() from initialY.
        return action == MotionEvent.ACTION_MOVE && scroll != null &&
                !ignoreEvents && state != STATE_DRAGGING &&
                !parent.isPointInChildBounds(scroll, (int) event.getX(),
                        (int) event.getY()) &&
                Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = MotionEventCompat.getActionMasked(event);
        // A new DOWN during a drag is consumed without reaching dragHelper, so the running drag is
        // not reset.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        dragHelper.processTouchEvent(event);

        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = MotionEvent.INVALID_POINTER_ID;
        }
        if (action == MotionEvent.ACTION_MOVE&& !ignoreEvents) {
            if (Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
                // Capture is requested only after vertical travel exceeds dragHelper.getTouchSlop(), using the
                // pointer of this event.
                dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        // Every event of a gesture is consumed except ignored ones.
        return !ignoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        nestedScrolled = false;
        // Any axes mask that includes vertical is accepted. nestedScrolled is cleared so
        // onStopNestedScroll settles only if this scroll moved the sheet.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 ;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // Only the nested scrolling child found at layout drives the sheet.
        if (target != nestedScrollingChildRef.get()) {
            return;
        }
        // 根据两次滑动的时间间隔计算速度
        long currentEventTime = System.currentTimeMillis();
        // Velocity is in px/s and positive when content scrolls up: dy 30 over 10 ms gives 3000.
        // While lastEventTime is 0, only the time is stored.
        if (velocityState.lastEventTime != 0) {
            float distance = dy ;
            long interval = currentEventTime - velocityState.lastEventTime;
            velocityState.velocity = distance/interval * 1000 ;
        }
        velocityState.lastEventTime = currentEventTime;
        int currentTop = child.getTop();
        int newY = currentTop - dy;
        // Example: anchor 700, last stable HIDDEN, top 720, dy 40. newY 680 crosses the anchor, so
        // all 40 px are consumed and the sheet moves 20 px to rest exactly at 700.
        if (nestedSettleEnabled &&
                ((lastStableState == STATE_HIDDEN &&  newY<expandedOffset) ||
                (lastStableState==STATE_COLLAPSED && newY>expandedOffset))) {
            //先把剩余的偏移量都消化掉，再舒展到锚点上
            consumed[1] = dy;
            ViewCompat.offsetTopAndBottom(child, expandedOffset - currentTop);
            notifyOffsetChanged(child.getTop());
            nestedScrolled = true;
            return;
        }

        // Upward scroll moves the sheet when the touch is outside the list or the list cannot
        // scroll further. Example: top 820, minOffset 800, dy 50 gives newY 770, so 20 px are
        // consumed and the sheet stops at 800 as COLLAPSED.
        if (dy>0 && (!pointInChildBounds || !recyclerViewRef.get().canScrollVertically(1))) {
            //向上滑动
            if (newY < minOffset) {
                consumed[1] = currentTop - minOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setState(STATE_COLLAPSED);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setState(STATE_DRAGGING);
            }
        } else if (dy<0 && (!pointInChildBounds || !recyclerViewRef.get().canScrollVertically(-1))&& !ViewCompat.canScrollVertically(target, -1)) {
            //向下滑动
            if (newY > hiddenOffset && !fitToContents) {
                // Downward scroll also needs the target to be at its top. Example: top 1680,
                // hiddenOffset 1700, dy -40 gives consumed -20, so the sheet moves 20 px down and
                // stops at 1700.
                consumed[1] = currentTop - hiddenOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setState(STATE_HIDDEN);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setState(STATE_DRAGGING);
            }
        }
        notifyOffsetChanged(child.getTop());
        // nestedScrolled is set only when the sheet actually moved.
        if (consumed[1] != 0) {
            nestedScrolled = true;
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) {

        // Reaching minOffset always ends as COLLAPSED, even for a scroll that did not come from
        // the tracked child.
        if (child.getTop() == minOffset) {
            setState(STATE_COLLAPSED);
            lastStableState = STATE_COLLAPSED;
            return;
        }
        if (target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        int top;
        int targetState;
        //是否 向上滑动速度 > 最小速度
        if (velocityState.velocity > minFlingVelocity) {
            // An upward fling goes to the anchor only from HIDDEN; from any other last state it
            // goes to minOffset.
            if(lastStableState == STATE_HIDDEN){
                top = expandedOffset;
                targetState = STATE_EXPANDED;
            }else if(lastStableState == STATE_EXPANDED){
                targetState = STATE_COLLAPSED;
                top = minOffset;
            }else{
                targetState = STATE_COLLAPSED;
                top = minOffset;
            }
        } else if (velocityState.velocity < -minFlingVelocity) {
            //是否 向下滑动速度 > 最小速度

            //简单逻辑：判断上一个靠近的状态

            if(lastStableState == STATE_COLLAPSED){
                // A downward fling goes to the anchor only from COLLAPSED; from any other last
                // state it goes to hiddenOffset.
                top = expandedOffset;
                targetState = STATE_EXPANDED;
            }else if(lastStableState == STATE_EXPANDED){
                targetState = STATE_HIDDEN;
                top = hiddenOffset;
            }else{
                top = hiddenOffset;
                targetState = STATE_HIDDEN;
            }
        }else {
            // Without a fling the position decides. With anchor 700, tops below 875 but not below
            // 350 go to the anchor, tops above 875 go hidden, and tops below 350 collapse.
            if (child.getTop() > expandedOffset *1.25) {
                targetState = STATE_HIDDEN;
                top = hiddenOffset;
            } else if (child.getTop() < expandedOffset * 0.5 ) {
                targetState = STATE_COLLAPSED;
                top = minOffset;
            } else {
                //上滑到指定位置后，直接定住。不继续往上滑动了
                targetState = STATE_EXPANDED;
                top = expandedOffset ;
            }
        }
        // Recorded before settling, so a gesture that interrupts the settle already sees the new
        // target.
        lastStableState = targetState;

        // smoothSlideViewTo returns true while motion remains, and the state then stays SETTLING
        // until SettleRunnable finishes.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setState(STATE_SETTLING);
            ViewCompat.postOnAnimation(child,
                    new SettleRunnable(child, targetState));
        } else {
            setState(targetState);
        }
        nestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        // Flings from the tracked child are consumed here unless the state is COLLAPSED, so the
        // child flings its content only then.
        return target == nestedScrollingChildRef.get()
                && state != STATE_COLLAPSED;
    }

    /**
     * Depth-first search that returns the view itself or the first NestedScrollingChild in child
     * order, or null.
     */
    public final View findNestedScrollingChild(View view) {
        if (view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findNestedScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }
    /**
     * Searches only descendants, depth-first in child order, returning the first RecyclerView or
     * null; the view passed in is not itself tested.
     */
    public final View findRecyclerView(View view) {
        View recyclerView = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                recyclerView = group.getChildAt(i);
                if(recyclerView instanceof RecyclerView){
                    return  recyclerView;
                }else if(recyclerView instanceof ViewGroup){
                    recyclerView =findRecyclerView(recyclerView);
                }
                if(recyclerView instanceof RecyclerView){
                    return  recyclerView;
                }
            }
        }
        return null;
    }

    public final void setState(@State int state) {
        // A repeated state is dropped; otherwise only the field is updated.
        if (this.state == state) {
            return;
        }
        this.state = state;
        View bottomSheet = viewRef.get();
    }

    public final void notifyOffsetChanged(int top) {
        View bottomSheet = viewRef.get();
    }

    /**
     * Parcel layout is the super state followed by one int, read back in the same order.
     */
    public static class SavedState extends View.BaseSavedState {

        @State
        public final int state;

        public SavedState(Parcel source) {
            super(source);
            this.state = source.readInt();
        }

        public SavedState(Parcelable superState, @State int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        public static final Parcelable.Creator<AnchorBottomSheetBehavior.SavedState> CREATOR =
                new Parcelable.Creator<AnchorBottomSheetBehavior.SavedState>() {
                    @Override
                    public AnchorBottomSheetBehavior.SavedState createFromParcel(Parcel in) {
                        return new AnchorBottomSheetBehavior.SavedState(in);
                    }

                    @Override
                    public AnchorBottomSheetBehavior.SavedState[] newArray(int size) {
                        return new AnchorBottomSheetBehavior.SavedState[size];
                    }
                };
    }


    public final ViewDragHelper.Callback dragCallback =
            new ViewDragHelper.Callback() {

                @Override
                public void onViewDragStateChanged(int state) {
                    // 1 表示拖动中
                    if (state == 1) {
                        setState(STATE_DRAGGING);
                    }
                }

                @Override
                public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                    View bottomSheet = viewRef.get();
                }

                @Override
                public void onViewReleased(@NonNull View released, float xVelocity, float yVelocity) {
                    int top;
                    int targetState;
                    // An upward release goes to minOffset, a still release picks the nearer of
                    // minOffset and hiddenOffset, and other downward releases go to hiddenOffset.
                    // The anchor is never a target here.
                    if (yVelocity < 0) {
                        top = minOffset;
                        targetState = STATE_COLLAPSED;
                    } else if (fitToContents && released.getTop() >= hiddenOffset
                            && Math.abs(released.getTop() + yVelocity * 0.1f - hiddenOffset) / (float) peekHeight > 0.5f) {
                        // Example: peekHeight 300, hiddenOffset 1700, top 1750, yVelocity 1500.
                        // The projected 1900 is 200 px past hiddenOffset, 0.67 of peekHeight, so
                        // the sheet goes to parentHeight.
                        top = parentHeight;
                        targetState = STATE_HALF_EXPANDED;
                    } else if (yVelocity == 0.f) {
                        int currentTop = released.getTop();
                        if (Math.abs(currentTop - minOffset) < Math.abs(currentTop - hiddenOffset)) {
                            top = minOffset;
                            targetState = STATE_COLLAPSED;
                        } else {
                            top = hiddenOffset;
                            targetState = STATE_HIDDEN;
                        }
                    } else {
                        top = hiddenOffset;
                        targetState = STATE_HIDDEN;
                    }
                    lastStableState = targetState;
                    if (dragHelper.settleCapturedViewAt(released.getLeft(), top)) {
                        setState(STATE_SETTLING);
                        ViewCompat.postOnAnimation(released,
                                new SettleRunnable(released, targetState));
                    } else {
                        setState(targetState);
                    }
                }

                @Override
                public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                    // Keeps the top between minOffset and an upper bound: parentHeight with
                    // fitToContents, otherwise hiddenOffset.
                    int currentTop = minOffset;
                    int maxOffset = fitToContents ? parentHeight : hiddenOffset;
                    if (top < currentTop) {
                        return currentTop;
                    } else {
                        return top > maxOffset ? maxOffset : top;
                    }
                }

                @Override
                public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                    // Horizontal movement is blocked by keeping the current left.
                    return child.getLeft();
                }

                @Override
                public int getViewVerticalDragRange(@NonNull View child) {
                    // The range matches the clamp span measured from minOffset.
                    if (fitToContents) {
                        return parentHeight - minOffset;
                    } else {
                        return hiddenOffset - minOffset;
                    }
                }

                @Override
                public boolean tryCaptureView(@NonNull View child, int pointerId) {
                    // Capture is refused during a drag and while a pointer was claimed at DOWN.
                    // When collapsed, it is also refused for the claimed pointer while the content
                    // can still scroll up. Otherwise only the sheet itself is captured.
                    if (state == STATE_DRAGGING) {
                        return false;
                    }
                    if (activeTouch) {
                        return false;
                    }
                    if (state == STATE_COLLAPSED && activePointerId == pointerId) {
                        View scroll = nestedScrollingChildRef.get();
                        if (scroll != null && ViewCompat.canScrollVertically(scroll, -1)) {
                            // Let the content scroll up
                            return false;
                        }
                    }
                    return viewRef != null && viewRef.get() == child;
                }
            };

    public class SettleRunnable implements Runnable {

        public final View view;

        @State
        public final int targetState;

        public SettleRunnable(View view, @State int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            // Reposts itself each animation frame while dragHelper keeps settling, then applies
            // the target state.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setState(targetState);
            }
        }
    }

    public class VelocityState{
        /**
         * A lastEventTime of 0 means no earlier sample; velocity keeps its value across scrolls
         * until a cancel clears it.
         */
        public long lastEventTime = 0;
        public float velocity = 0;
    }
}
