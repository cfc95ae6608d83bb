/*
 * Draws a barcode-scanner overlay on each frame: green corner brackets around the framing
 * rectangle, a dark mask outside it, and either the decoded result bitmap or a live scan bar with
 * detected candidate points. While scanning, each draw moves the bar down a few pixels and posts
 * the next redraw of the frame area. This keeps the animation running until a result bitmap
 * appears.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomZxingView extends ViewfinderView {

    /** 用于逐步改变当前滚动条的位置 */
    public int scrollOffset = 0;
    /** 渐变 */
    public LinearGradient gradient;
    /** 用于渐变时的起始与结束位置 */
    public float gradientPositions[] = new float[] { 0f, 0.5f, 1f };
    /** 用于渐变时的颜色 */
    public int gradientColors[] = new int[] { 0xFF0699E6, 0xFF0699E6, 0xFF0699E6 };

    public CustomZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // refreshSizes() updates framingRect and previewSize. Until a frame exists, the method
        // returns before drawing or scheduling another draw.
        refreshSizes();
        if (framingRect == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Eight bars form four L-shaped corner brackets inside the frame, each arm 100 px long and
        // 10 px thick. The mask drawn next covers only the area outside framingRect, so it never
        // hides them.
        paint.setColor(Color.parseColor("#139D57"));
        canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + 100, framingRect.top + 10, paint);//左上角横
        canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + 10, framingRect.top + 100, paint);//左上角竖
        canvas.drawRect(framingRect.right - 100, framingRect.top, framingRect.right, framingRect.top + 10, paint);//右上角横
        canvas.drawRect(framingRect.right - 10, framingRect.top, framingRect.right, framingRect.top + 100, paint);//右上角竖
        canvas.drawRect(framingRect.left, framingRect.bottom - 10, framingRect.left + 100, framingRect.bottom, paint);//左下角横
        canvas.drawRect(framingRect.left, framingRect.bottom - 100, framingRect.left + 10, framingRect.bottom, paint);//左下角竖
        canvas.drawRect(framingRect.right - 100, framingRect.bottom - 10, framingRect.right, framingRect.bottom, paint);//右下角横
        canvas.drawRect(framingRect.right - 10, framingRect.bottom - 100, framingRect.right, framingRect.bottom, paint);//右下角竖

        //重画框外的图像
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands tile everything outside the frame: one above it, one to the left, one to the
        // right and one below. The +1 offsets leave the frame's right column and bottom row
        // uncovered.
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

        // Once a result bitmap is set, it is drawn into the frame and no redraw is posted, so the
        // scan bar stops moving.
        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, framingRect, paint);
        } else {

            int center = framingRect.height() / 2;

            //画线
            scrollOffset += 5;
            // Example: with a 500 px tall frame the offset runs 5, 10 … 500, and 505 then resets
            // it to 0. One sweep therefore takes about 100 draws, roughly 1.6 s at the 16 ms
            // redraw delay.
            if (scrollOffset > framingRect.height()) {
                scrollOffset = 0;
            }
            //扫描线从上面开始一直滚动到下面
            gradient = new LinearGradient(
                    framingRect.left + 1, framingRect.top + scrollOffset,
                    framingRect.right - 1,framingRect.top + scrollOffset + 10,
                    gradientColors, gradientPositions, Shader.TileMode.CLAMP);//CLAMP重复最后一个颜色至末端
            // The gradient is rebuilt on every draw because its end points follow the moving
            // offset.
            paint.setShader(gradient);
            //矩形  left, top, right, bottom
            canvas.drawRect(
                    framingRect.left + 1, framingRect.top + scrollOffset,
                    framingRect.right - 1, framingRect.top + scrollOffset + 10,paint);
            paint.setShader(null);

            // These factors map preview coordinates into the frame. For example, a 600 px wide
            // frame over a 1200 px preview gives scaleX 0.5, so a point at x 400 lands 200 px
            // right of the frame's left edge.
            float scaleX = framingRect.width() / ((float) previewSize.width);
            float scaleY = framingRect.height() / ((float) previewSize.height);

            // Both lists are captured first because possibleResultPoints is replaced below. This
            // draw's points are drawn large, then become last-generation points drawn small and
            // faint on the next draw.
            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            3.0f, paint);
                }
            }
            //延迟vSYNC，再次渲染
            postInvalidateDelayed(16L, framingRect.left, framingRect.top,
                    framingRect.right, framingRect.bottom);
        }
    }
}
