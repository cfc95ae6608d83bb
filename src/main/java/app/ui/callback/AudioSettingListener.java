package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;

/** 语音设置回调 */
public class AudioSettingListener implements m_2.a {

    public final AudioSettingActivity activity;

    /**
     * The index i is unused; only the activity and the dialog helper are passed on.
     */
    public AudioSettingListener(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k_2 dialogHelper, int i) {
        // The handler runs first, and the dialog is dismissed after it.
        AudioSettingActivity.handleOptionSelected(activity, dialogHelper);
        dialogHelper.dismiss();
    }
}
