package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.util.AppUtils2;

/**
 * Result of finishing an ad's reward: shows the "reward granted" prompt when no error came back.
 */
public class HomeFragment3RewardListener {
    public final HomeFragment3 fragment;

    public HomeFragment3RewardListener(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    public void onFinished(String error, boolean success) {
        if (error == null) {
            AppUtils2.showAutoDismissDialog(fragment.context, "奖励已发放");
        }
    }
}
