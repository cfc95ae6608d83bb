/*
 * Maps the flow-tag selection on the second recharge screen to selectedGoods, then has the screen
 * recompute the price. Only the first selected index is used. A null or empty selection clears the
 * choice.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity2;

import app.ui.flowtag.OnTagSelectedListener;

import java.util.List;

public class GoodsTagListener implements OnTagSelectedListener {

    public final AllianceRechargeActivity2 activity;
    /**
     * Raw list whose elements are cast to Goods on selection; tag positions must match this list's
     * order.
     */
    public final List goodsList;

    public GoodsTagListener(AllianceRechargeActivity2 activity, List goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    @Override
    public void onSelectionChanged(FlowTagLayout flowTagLayout, List<Integer> list) {
        if (null != list && list.size() > 0) {
            int index = list.get(0);
            activity.selectedGoods = (Goods) goodsList.get(index);
        } else {
            activity.selectedGoods=null;
        }
        AllianceRechargeActivity2.onPriceChanged(activity);
    }


}
