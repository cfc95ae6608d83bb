package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import p.b;
import p.d;
import p.n_2;

/**
 * Network callback whose success and failure handlers both do nothing with the result.
 */
public class HomeNetworkCallback implements d<m.i0> {

    public HomeNetworkCallback(HomeFragment homeFragment) {
    }

    @Override
    public void a(b<m.i0> call, n_2<m.i0> response) {
    }

    @Override
    public void a(b<m.i0> call, Throwable t) {
    }
}
