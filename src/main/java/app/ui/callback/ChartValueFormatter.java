/*
 * Formats chart values for display: through the shared number formatter when percentMode is set,
 * or as a truncated integer otherwise.
 */
package app.ui.callback;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;

import app.util.AppUtils2;

public class ChartValueFormatter extends ValueFormatter {

    public final ChartActivity activity;
    public final boolean percentMode;

    public ChartValueFormatter(ChartActivity activity, boolean percentMode) {
        this.activity = activity;
        this.percentMode = percentMode;
    }

    @Override
    public String getFormattedValue(float value) {
        if (percentMode) {
            return AppUtils2.formatNumber(value);
        }
        // The cast drops the fraction toward zero, so 3.9 shows as "3" and -3.9 as "-3".
        return (int) value + "";
    }
}
