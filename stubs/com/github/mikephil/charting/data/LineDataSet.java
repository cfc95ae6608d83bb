// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), not served here: the points of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255), circleColor = color, valueTextColor = Color.BLACK;
    private float lineWidth = 2.5f, circleRadius = 4f, valueTextSize = 9f;
    private boolean drawCircles = true, drawValues = true;
    private ValueFormatter valueFormatter;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() { return values; }
    public int getEntryCount() { return values.size(); }
    public Entry getEntryForIndex(int index) { return values.get(index); }
    public String getLabel() { return label; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    /**
     * Stored without conversion; the library converts the width from dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(10f, width)); }
    public float getLineWidth() { return lineWidth; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setCircleSize(float size) { circleRadius = size; }
    public float getCircleRadius() { return circleRadius; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }
    /**
     * Stored as given; the library converts the text size from dp to pixels.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public ValueFormatter getValueFormatter() {
        // Default here prints String.valueOf; the library falls back to its shared
        // DefaultValueFormatter instead.
        if (valueFormatter == null) valueFormatter = new ValueFormatter() {};
        return valueFormatter;
    }

    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }
}
