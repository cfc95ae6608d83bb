/*
 * Paints the progress value plus a signed adjustment as bold white centered text over the thumb of
 * a standard SeekBar on each draw. The text's horizontal position follows the thumb, and setMix
 * changes the adjustment used by the next draw.
 */
package com.pelbelor.DrivingMeter.ui.component.TextThumbSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.pelbelor.drivingmeter.R;

public class TextThumbSeekBar extends SeekBar {
    public TextPaint textPaint;
    public int mix = 0; //调整相差值
    /**
     * Pixel amount by which the text is pulled toward the bar's middle: half of it at either end,
     * none at the midpoint.
     */
    public int textOffset = getResources().getDimensionPixelSize(R.dimen.width25);

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtSize16));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The signed mix is added, so mix −20 turns progress 5 into "-15" and mix 20 into
        // "25".
        int a = mix;
        String text = String.valueOf(getProgress()+a);

        Rect bounds = new Rect();
        //获取文本宽高
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        //计算偏移
        int available = getWidth() - getPaddingLeft() - getPaddingRight() + getThumbOffset() * 2;
        // Example: width 500, paddings 20 and thumb offset 10 give available 480. Progress 50 of
        // 100 then gives scale 0.5, thumbLeft 250, and x 250 with no shift.
        float scale = getProgress() / (float) getMax();
        float thumbLeft = getPaddingLeft() - getThumbOffset() + available * scale;
        float x = thumbLeft + (0.5f - scale) * textOffset; //偏移调整系数
        // drawText takes a baseline, so adding half the text height centers the glyphs vertically.
        float y = getHeight() / 2f + bounds.height() / 2f;
        //绘制文本
        canvas.drawText(text, x, y, textPaint);
    }

    public void setMix(int min){
        mix=min;
    }
}
