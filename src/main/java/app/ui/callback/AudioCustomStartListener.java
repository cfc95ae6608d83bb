/*
 * When the custom start-voice switch is tapped, copies its checked state into the page's audio
 * settings and uploads the whole audio setting through the page's static helper.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

public class AudioCustomStartListener implements SwitchView.OnClickCheckedListener {

    public final AudioSettingActivity activity;

    public AudioCustomStartListener(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.audioSetting.custom_start.open = activity.sv_customStart.checked;
        AudioSettingActivity.uploadAudioSetting(activity);
    }

}
