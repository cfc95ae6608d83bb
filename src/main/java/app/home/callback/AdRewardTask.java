/*
 * Runs on a timer to load home-screen data for HomeFragment2: ads at most once per local calendar
 * day, and rewards on every run. The ad request is skipped while the fragment is locating or when
 * the day's key is already true in shared preferences. That key is handed to
 * HomeFragment2AdLoadCallback together with the fragment.
 */
package app.home.callback;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.network.AdService;
import com.pelbelor.DrivingMeter.data.network.RewardService;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.toast.DateUtils;
import app.network.ServiceFactory;

import java.util.Date;
import java.util.TimerTask;

public class AdRewardTask extends TimerTask {
    public final HomeFragment2 homeFragment;

    public AdRewardTask(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        if (!homeFragment.isLocating) {
            // The key holds the current date, so each new day starts with a key that reads false
            // by default.
            String cacheKey = DateUtils.formatDate("yyyy-MM-dd", new Date()) + "_ad";
            if (!SPUtils.getInstance().getBoolean(cacheKey, false)) {
                AdService adService = ServiceFactory.create(AdService.class);
                adService.all().enqueue(new HomeFragment2AdLoadCallback(homeFragment, cacheKey));
            }
        }
        // Rewards are requested even when locating or when the day's ad flag is set.
        RewardService rewardService = ServiceFactory.create(RewardService.class);
        rewardService.all().enqueue(new HomeRewardsCallback(homeFragment));
    }
}
