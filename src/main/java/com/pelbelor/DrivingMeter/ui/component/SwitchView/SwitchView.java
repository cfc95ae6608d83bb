/*
 * A self-drawn two-state toggle: a tap flips checked at once, then a 200 ms ValueAnimator moves
 * thumbOffset toward 0 or maxOffset, and the green track layer fades in proportion to the thumb's
 * position. onSizeChanged sets the travel and snaps the thumb, and setChecked snaps it without
 * animating.
 */
package com.pelbelor.DrivingMeter.ui.component.SwitchView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.animation.SwitchUpdateListener;

/**
 * 开关控件：点击切换开/关，滑块移动由 SwitchUpdateListener 驱动；开为绿色轨道，关为灰色轨道
 */
public class SwitchView extends View {
    public boolean checked;
    // 0 关，1 开
    public int fromState, toState;
    /**
     * Thumb travel in pixels: maxOffset is width minus height, so for a 100x40 view the thumb's
     * left edge runs from 0 to 60.
     */
    public float startOffset, endOffset, maxOffset, thumbOffset;
    public OnClickCheckedListener onClickCheckedListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Snaps the thumb without animating; before the first size change maxOffset is 0, so onDraw
     * takes its colour from checked.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        thumbOffset = checked ? maxOffset : 0;
        invalidate();
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        onClickCheckedListener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        fromState = checked ? 1 : 0;
        checked = !checked;
        toState = checked ? 1 : 0;
        // Starts from the current thumbOffset, so a tap during a running animation reverses from
        // wherever the thumb is.
        ValueAnimator animator = ValueAnimator.ofFloat(thumbOffset, checked ? maxOffset : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new SwitchUpdateListener(this));
        animator.start();
        // Runs right after the animation starts, with checked already flipped but the thumb not
        // yet moved.
        if (onClickCheckedListener != null) onClickCheckedListener.onClick();
        return true;
    }

    /**
     * Only offset is kept; the other arguments are ignored and no invalidate happens here.
     */
    public void updateState(int fromState, int toState, float maxOffset, float offset) {
        thumbOffset = offset;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        maxOffset = w - h;
        thumbOffset = checked ? maxOffset : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        // For example, a thumb at 30 of 60 gives 0.5, so the green layer gets alpha 127 over the
        // grey; with no travel the colour follows checked.
        float fraction = maxOffset > 0 ? thumbOffset / maxOffset : (checked ? 1 : 0);
        paint.setColor(0xFFCCCCCC);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(0xFF2DBE60);
        paint.setAlpha((int) (255 * fraction));
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(isEnabled() ? 0xFFFFFFFF : 0xFFEEEEEE);
        // The thumb's radius is inset by 2 dp so a rim of track shows around it.
        canvas.drawCircle(thumbOffset + r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }

    public interface OnClickCheckedListener {
        void onClick();
    }
}
