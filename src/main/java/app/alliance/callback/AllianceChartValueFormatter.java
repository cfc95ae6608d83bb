/*
 * Maps an axis value to a month label by truncating it to an int index into monthData, so 2.0 and
 * 2.7 both give the label of entry 2.
 */
package app.alliance.callback;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceChartActivity;

public class AllianceChartValueFormatter extends ValueFormatter {

	private final AllianceChartActivity activity;

	public AllianceChartValueFormatter(AllianceChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public String getFormattedValue(float value) {
		int index = (int) value;
		return activity.monthData.get(index).monthLabel;
	}

}
