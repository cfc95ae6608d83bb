/*
 * When the custom end-voice switch is tapped, copies its checked state into the page's audio
 * settings and uploads the whole audio setting through the page's static helper.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

public class AudioCustomEndListener2 implements SwitchView.OnClickCheckedListener {

    public final AudioSettingActivity activity;

    public AudioCustomEndListener2(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.audioSetting.custom_end.open = activity.sv_customEnd.checked;
        AudioSettingActivity.uploadAudioSetting(activity);
    }

}
