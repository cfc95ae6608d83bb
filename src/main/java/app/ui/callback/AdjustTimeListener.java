/*
 * Receives a minute count chosen elsewhere, shows it on the settings page with a minutes suffix,
 * and stores it under a preference key.
 */
package app.ui.callback;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.toast.ResultCallback;

public class AdjustTimeListener implements ResultCallback {

    public final SettingActivity activity;

    public AdjustTimeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data, Object extra) {
        // The data argument is cast straight to an int, and the extra argument is not used.
        int adjust_time = (int) data;
        activity.txt_adjust_time.setText(adjust_time + "分钟");
        // The true flag asks SPUtils to commit synchronously instead of applying in the
        // background.
        SPUtils.getInstance().put("ADJUST_TIME_KEY", adjust_time, true);
    }

}
