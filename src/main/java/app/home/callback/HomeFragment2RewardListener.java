package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.util.AppUtils2;

/**
 * Result of finishing an ad's reward: shows the "reward granted" prompt when no error came back.
 */
public class HomeFragment2RewardListener implements HomeFragment2.RewardCallback {
    public final HomeFragment2 fragment;

    public HomeFragment2RewardListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(String error, boolean success) {
        if (error == null) {
            AppUtils2.showAutoDismissDialog(fragment.context, "奖励已发放");
        }
    }
}
