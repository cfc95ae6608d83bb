/*
 * Maps an x-axis position to a month label by truncating the value to an int and using it as an
 * index into the supplied list; for example, 2.0 picks the third entry's label.
 */
package app.ui.callback;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;

import java.util.ArrayList;

public class ChartLabelFormatter extends ValueFormatter {

    public final ChartActivity activity;
    /**
     * Untyped list whose entries must be MonthlyPoint instances covering every index the chart
     * asks for.
     */
    public final ArrayList labels;

    public ChartLabelFormatter(ChartActivity activity, ArrayList labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        return ((ChartActivity.MonthlyPoint) labels.get((int) value)).monthLabel;
    }
}
