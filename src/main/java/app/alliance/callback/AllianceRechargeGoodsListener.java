/*
 * Reacts to a change in the recharge type tags. A selection stores the chosen item through
 * setSelectedType. Clearing a selection that had a type chosen rebuilds the type tags. In every
 * case it then refreshes the count tags, rebuilds the day tags and calls updatePrice(3).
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

public class AllianceRechargeGoodsListener implements OnTagSelectedListener {

	private final AllianceRechargeActivity activity;

	public AllianceRechargeGoodsListener(AllianceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {

		if (selectedList != null && selectedList.size() > 0) {
			// Only the first selected position is used, so the group behaves as a single choice.
			Integer position = selectedList.get(0);
			Tag tag = (Tag) activity.typeAdapter.getItem(position);
			activity.setSelectedType((AllianceGoods.AllianceGoodsItem) tag.getData());
		} else {
			// Clearing with no earlier choice skips the rebuild.
			if (activity.selectedType != null) {
				activity.buildTypeTags();
			}
		}
		AllianceRechargeActivity.refreshCountTags(activity);
		activity.buildDayTags();
		activity.updatePrice(3);
	}
}
