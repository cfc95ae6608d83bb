/*
 * Confirm handler of the VIP benefits popup on HomeFragment3. It opens the
 * AppUtils2.RECHARGE_VIP_2 page through the fragment's openPage, as VipBenefitsListener2 does for
 * HomeFragment2.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.ui.component.VipBenefitsPopup;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;
import app.util.AppUtils2;

public class VipBenefitsListener3 implements VipBenefitsPopup.VipBenefitsListener {

    public final HomeFragment3 homeFragment3;

    public VipBenefitsListener3(HomeFragment3 homeFragment3) {
        this.homeFragment3 = homeFragment3;
    }

    @Override
    public void onConfirm() {
        homeFragment3.openPage(AppUtils2.RECHARGE_VIP_2);
    }
}
