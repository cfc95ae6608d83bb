/*
 * Reacts to taps on the recharge page's card tag row. The first selected position is turned into
 * the chosen Goods from the list given at construction. Then the order summary is recomputed. An
 * empty selection clears the choice.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.DrivingMeter.ui.page.RechargeVipActivity;

import app.ui.flowtag.OnTagSelectedListener;

import java.util.List;

public class CardFlowTagListener implements OnTagSelectedListener {
    public final RechargeVipActivity activity;
    public final List goodsList;

    public CardFlowTagListener(RechargeVipActivity activity, List goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    @Override
    public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {
        if (selectedList != null && selectedList.size() > 0) {
            // Only the first index counts, and it must be a valid position in goodsList, so the
            // tag order must match the list order.
            int pos = selectedList.get(0);
            activity.selectedGoods = (Goods) goodsList.get(pos);
            // The layout's selection is cleared right after the pick is stored; selectedGoods is
            // what the rest of the page reads.
            activity.cardFlowTagLayout.clearSelection();
        } else {
            activity.selectedGoods = null;
        }
        // Runs on both branches, so the summary also updates when the choice is cleared.
        RechargeVipActivity.refreshOrderSummary(activity);
    }
}
