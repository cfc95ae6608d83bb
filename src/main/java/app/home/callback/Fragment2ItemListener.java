package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;

public class Fragment2ItemListener implements m_2.a {

    public final HomeFragment2 homeFragment2;

    public Fragment2ItemListener(HomeFragment2 homeFragment2) {
        this.homeFragment2 = homeFragment2;
    }

    @Override
    public void a(k_2 helper, int id) {
        // The helper is passed on to the next dialog first, and is only dismissed after that.
        HomeFragment2.showDialogOf(homeFragment2, helper);
        helper.dismiss();
    }
}
