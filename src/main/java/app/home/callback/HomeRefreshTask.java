/*
 * Timer task that reloads HomeFragment's ads on each run through the fragment's static loadAds
 * helper. It runs on the timer's own thread.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import java.util.TimerTask;

public class HomeRefreshTask extends TimerTask {

    public final HomeFragment homeFragment;

    public HomeRefreshTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        HomeFragment.loadAds(homeFragment);
    }
}
