/*
 * Reacts to a change in the count tags on the first recharge screen by storing the chosen
 * AllianceGoodsItem in selectedCount. It then refreshes the type tags, rebuilds the day tags and
 * recomputes the price with updatePrice(2).
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.AllianceGoods;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity;

import app.ui.flowtag.OnTagSelectedListener;

import java.util.List;

public class RechargeTagListener implements OnTagSelectedListener {

    public final AllianceRechargeActivity activity;

    public RechargeTagListener(AllianceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(FlowTagLayout flowTagLayout, List<Integer> list) {
        if (null != list && list.size() > 0) {
            int index = list.get(0);
            Tag tag = (Tag) activity.countAdapter.getItem(index);
            activity.selectedCount = (AllianceGoods.AllianceGoodsItem) tag.getData();
        } else if (null != activity.selectedCount) {
            activity.buildCountTags();
        }
        AllianceRechargeActivity.refreshTypeTags(activity);
        activity.buildDayTags();
        activity.updatePrice(2);
    }
}
