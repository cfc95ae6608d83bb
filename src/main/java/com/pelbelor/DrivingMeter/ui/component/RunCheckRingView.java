/*
 * Custom view that draws one round-capped 85° arc, three density-independent pixels thick, inside
 * the largest centered square the view allows. setFraction moves the arc's start around the circle
 * and redraws.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelbelor.drivingmeter.R;

/**
 * 首页 v3 的运行检测圆环：用 {@link Canvas} 画一段 85° 的圆弧，
 * 抗锯齿开启，圆弧的起点随 {@link #setFraction(float)} 绕圆心转动。
 */
public class RunCheckRingView extends View {

    public final Paint paint;
    /** 0..1，圆弧绕圆心旋转的进度，1 = 转一整圈。 */
    public float fraction;

    public RunCheckRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // The square is inset by two stroke widths so the stroke stays inside the view. Example: a
        // 100×60 view at density 2 has stroke 6, so d = 48, l = 26 and t = 6.
        float d = Math.min(getWidth(), getHeight()) - stroke * 2f;
        float l = (getWidth() - d) / 2f;
        float t = (getHeight() - d) / 2f;
        // The color is read from resources on every draw. Example: fraction 0.25 gives a start of
        // -90 + 90 = 0°, the 3 o'clock position.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.home_v3_accent));
        // 起点从 -90°（12 点钟方向）按 fraction*360° 旋转，固定画 85° 的圆弧
        canvas.drawArc(l, t, l + d, t + d,
                -90f + 360f * fraction,
                85f,
                false, paint);
    }

    /** 设置圆弧旋转进度（0..1）并重绘。 */
    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

}
