/*
 * Listener for the in-trip additional-cost popup that holds the DrivingActivity; the class adds
 * nothing beyond storing that reference.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.OrderAdditionalCostPopup;
import com.pelbelor.DrivingMeter.ui.page.DrivingActivity;

/**
 * 行程中附加费用弹窗监听
 */

public class CostPopupListener implements OrderAdditionalCostPopup.AdditionalCostListener {

    public final DrivingActivity activity;

    public CostPopupListener(DrivingActivity activity) {
        this.activity = activity;
    }
}
