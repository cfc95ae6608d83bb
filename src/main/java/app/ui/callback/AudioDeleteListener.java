package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;

public class AudioDeleteListener implements m_2.a {

    public final AudioSettingActivity activity;

    public AudioDeleteListener(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k_2 helper, int which) {
        // Cancel handling runs while helper is still showing; the dialog closes afterwards.
        AudioSettingActivity.onDialogCancel(activity, helper);
        helper.dismiss();
    }
}
