/*
 * Runnable that, when run, asks the NoAnchorBottomSheetBehavior to settle the given sheet view
 * into a target state. The position field holds that state value as passed to the constructor.
 */
package app.ui.sheet;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.component.behavior.NoAnchorBottomSheetBehavior;

/**
 * 将底部弹窗切换到指定状态的Runnable
 */

public class DelayedScrollRunnable implements Runnable {

    public final NoAnchorBottomSheetBehavior behavior;
    public final View view;
    public final int position;

    public DelayedScrollRunnable(NoAnchorBottomSheetBehavior behavior, View view, int targetState) {
        this.behavior = behavior;
        this.view = view;
        this.position = targetState;
    }

    @Override
    public void run() {
        behavior.settleToState(view, position);
    }
}
