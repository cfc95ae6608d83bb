/*
 * On each animation frame, pushes the switch's animated float offset into the SwitchView and
 * redraws it. At either end of travel (0 or maxOffset), the start and end offsets are reset to the
 * full range. In between, both are pinned to the current value. updateState then gets the from/to
 * states and the value, and invalidate schedules the redraw.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;

/**
 * valueAnimator.addUpdateListener实现类
 */
public class SwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwitchView switchView;

    public SwitchUpdateListener(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // 当开始或者开关状态改变时
        if ((float) animation.getAnimatedValue() == 0 || (float) animation.getAnimatedValue() == switchView.maxOffset) {
            switchView.startOffset = 0f;

            switchView.endOffset = switchView.maxOffset;

        } else {
            switchView.startOffset = (float) animation.getAnimatedValue();
            switchView.endOffset = (float) animation.getAnimatedValue();
        }

        switchView.updateState(switchView.fromState, switchView.toState, switchView.maxOffset, (float) animation.getAnimatedValue());

        switchView.invalidate();
    }
}
