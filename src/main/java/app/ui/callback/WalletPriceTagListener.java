/*
 * Tag-selection handler that sets the activity's selectedGoods to the goods at the first selected
 * index and then clears the selection in priceFlowTagLayout. A null or empty selection clears
 * selectedGoods.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.DrivingMeter.ui.page.WalletActivity;

import app.ui.flowtag.OnTagSelectedListener;

import java.util.List;

public class WalletPriceTagListener implements OnTagSelectedListener {

    public final WalletActivity activity;
    public final List goodsList;

    public WalletPriceTagListener(WalletActivity activity, List goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    @Override
    public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {

        if (selectedList != null && selectedList.size() > 0) {
            int selectedIndex = selectedList.get(0);
            // The raw list is indexed by the tag position and cast to Goods, so it must hold Goods
            // in the same order as the displayed tags.
            activity.selectedGoods = (Goods) goodsList.get(selectedIndex);
            // After clearing, the layout no longer shows the choice, and selectedGoods alone keeps
            // it.
            activity.priceFlowTagLayout.clearSelection();
        } else {
            activity.selectedGoods = null;
        }
    }
}
