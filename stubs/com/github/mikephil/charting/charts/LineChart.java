// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), not served here: a plain view that keeps the data, axes and
// formatters set on it and draws each data set as a line with points, value texts and x-axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    /**
     * The Y axes and legend are only stored; onDraw never draws them, whereas MPAndroidChart
     * renders axis labels, grid lines and a legend.
     */
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawBorders, touchEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) { this.data = data; invalidate(); }
    public LineData getData() { return data; }
    public void clear() { data = null; invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description desc) { description = desc; }
    public Description getDescription() { return description; }
    public void setNoDataText(String text) { noDataText = text; }
    public String getNoDataText() { return noDataText; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    /**
     * Stored only: this view handles no touches, so there is no dragging, zooming or highlighting
     * as in MPAndroidChart.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public boolean isTouchEnabled() { return touchEnabled; }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(10));
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (minX > maxX) {
            paint.setColor(noDataTextColor);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) { minY -= 1; maxY += 1; }
        float pad = dp(20), text = dp(16), space = (maxY - minY) / 10;
        minY -= space;
        maxY += space;
        XAxis.XAxisPosition pos = xAxis.getPosition();
        boolean labelsOnTop = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE;
        float left = pad, right = getWidth() - pad, top = pad + (labelsOnTop ? text : 0), bottom = getHeight() - pad - (labelsOnTop ? 0 : text);
        float sx = (right - left) / (maxX - minX), sy = (bottom - top) / (maxY - minY);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (xAxis.isEnabled()) {
            float step = Math.max(xAxis.getGranularity(), (maxX - minX) / xAxis.getLabelCount());
            if (xAxis.getGranularity() > 0) step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
            float y = labelsOnTop ? top - dp(6) : bottom + text;
            float first = (float) Math.ceil(minX / step) * step;
            for (int i = 0; first + i * step <= maxX; i++) {
                float v = first + i * step, x = left + (v - minX) * sx;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(0.5f));
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, top, x, bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x, y, paint);
            }
        }
        for (LineDataSet set : data.getDataSets()) {
            path.reset();
            float px = 0, py = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - minX) * sx, y = bottom - (e.getY() - minY) * sy;
                // Modes other than LINEAR and STEPPED all take one horizontal Bezier curve with no
                // cubic intensity, where MPAndroidChart shapes cubic curves from neighboring
                // points.
                if (i == 0) path.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.LINEAR) path.lineTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.STEPPED) { path.lineTo(x, py); path.lineTo(x, y); }
                else path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                px = x; py = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(set.getValueTextSize()));
            for (Entry e : set.getValues()) {
                float x = left + (e.getX() - minX) * sx, y = bottom - (e.getY() - minY) * sy;
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    // Circles are solid here; MPAndroidChart by default draws a hole in each one.
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - dp(set.getCircleRadius() + 4), paint);
                }
            }
        }
        if (description.isEnabled() && description.getText() != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(8));
            paint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), right, getHeight() - pad, paint);
        }
    }
}
