/*
 * Confirm handler of the VIP benefits popup on HomeFragment2. It opens the
 * AppUtils2.RECHARGE_VIP_2 page through the fragment's openPage, as VipBenefitsListener3 does for
 * HomeFragment3.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.ui.component.VipBenefitsPopup;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;
import app.util.AppUtils2;

public class VipBenefitsListener2 implements VipBenefitsPopup.VipBenefitsListener {

    public final HomeFragment2 homeFragment2;

    public VipBenefitsListener2(HomeFragment2 homeFragment2) {
        this.homeFragment2 = homeFragment2;
    }

    @Override
    public void onConfirm() {
        homeFragment2.openPage(AppUtils2.RECHARGE_VIP_2);
    }
}
