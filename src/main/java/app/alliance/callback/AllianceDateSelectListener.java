/*
 * Writes the date chosen in the picker dialog into the order's time field as text.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.TimeUtils;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;

import java.util.Date;

/**
 * 创建订单 - 选择日期时间
 */

public class AllianceDateSelectListener implements SingleDateAndTimePickerDialog.Listener {

	private final AllianceCreateOrderActivity activity;

	public AllianceDateSelectListener(AllianceCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date d) {

		// The pattern drops seconds, so the field keeps only minute precision, and the activity
		// holds this text rather than the Date.
		String dateString = TimeUtils.date2String(d, "yyyy-MM-dd HH:mm");
		activity.edit_time.setText(dateString);
	}
}
