/*
 * A timer task that, on each run, adds one to a per-user daily counter in SharedPreferences and
 * then asks AppUtils2 to schedule the next run.
 */
package app.core;

import com.blankj.utilcode.util.SPUtils;

import java.util.TimerTask;

import app.util.AppUtils2;

/**
 * 每满一分钟给用户当天的在线分钟数（SP 键 用户id-yyyyMMdd）加 1，然后重新计时
 */
public class DelayedTask extends TimerTask {
    public final String userId;

    public DelayedTask(String userId) {
        this.userId = userId;
    }

    @Override
    public void run() {
        String key = AppUtils2.dailyKey(userId);
        // A missing key reads as 0, so the first run of a day stores 1.
        SPUtils.getInstance().put(key, SPUtils.getInstance().getInt(key, 0) + 1);
        AppUtils2.scheduleDelayedTask(userId);
    }
}
