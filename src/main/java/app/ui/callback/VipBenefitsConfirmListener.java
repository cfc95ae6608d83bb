/*
 * Confirming the VIP benefits popup on the order page opens the VIP recharge page through the
 * activity's openPage helper.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.VipBenefitsPopup;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;
import app.util.AppUtils2;

public class VipBenefitsConfirmListener implements VipBenefitsPopup.VipBenefitsListener {

    public final CreateOrderV2Activity activity;

    public VipBenefitsConfirmListener(CreateOrderV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openPage(AppUtils2.RECHARGE_VIP_2);
    }

}
