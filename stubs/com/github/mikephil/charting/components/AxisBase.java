// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), not served here: label spacing, grid and label text of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private ValueFormatter formatter;

    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, Math.min(25, count)); forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setValueFormatter(ValueFormatter f) { formatter = f; }

    public ValueFormatter getValueFormatter() {
        // Default formatter here prints String.valueOf, so 5 shows as "5.0"; the library instead
        // uses DefaultAxisValueFormatter with computed decimals.
        if (formatter == null) formatter = new ValueFormatter() {};
        return formatter;
    }
}
