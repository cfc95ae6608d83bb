// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), not served here: the lines a chart shows.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    /**
     * Out-of-range index throws here; the library returns null instead.
     */
    public LineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }

    public void setDrawValues(boolean enabled) {
        for (LineDataSet set : dataSets) set.setDrawValues(enabled);
    }
}
