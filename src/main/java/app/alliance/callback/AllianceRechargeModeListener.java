/*
 * Reacts to a change in the day tags. A selection stores the chosen item in selectedTime. Clearing
 * a selection that had an item chosen rebuilds the day tags. In every case it then refreshes the
 * type tags, rebuilds the count tags and calls updatePrice(1).
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.AllianceGoods;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity;

import app.ui.flowtag.OnTagSelectedListener;

import java.util.List;

/**
 * 充值类型选择
 */

public class AllianceRechargeModeListener implements OnTagSelectedListener {

	private final AllianceRechargeActivity activity;

	public AllianceRechargeModeListener(AllianceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {
		if (selectedList != null && selectedList.size() > 0) {
			Integer pos = selectedList.get(0);
			Tag tag = (Tag) activity.dayAdapter.getItem(pos);
			// The field is set directly, whereas the type listener goes through setSelectedType.
			activity.selectedTime = (AllianceGoods.AllianceGoodsItem) tag.getData();
		} else {
			if (activity.selectedTime != null) {
				activity.buildDayTags();
			}
		}
		AllianceRechargeActivity.refreshTypeTags(activity);
		activity.buildCountTags();
		activity.updatePrice(1);
	}
}
