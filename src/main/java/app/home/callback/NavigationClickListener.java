/*
 * View click handler tied to NavigationActivity that stops the version checker's running work
 * through AllenVersionChecker's shared instance.
 */
package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;

public class NavigationClickListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click cancels all update missions, whichever view was clicked.
        AllenVersionChecker.getInstance().cancelAllMission();
    }
}
