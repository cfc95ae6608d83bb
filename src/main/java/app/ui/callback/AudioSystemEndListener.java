/*
 * When the system end-voice switch is tapped, stores its checked state as the system_end flag and
 * uploads the whole audio setting through the page's static helper.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

public class AudioSystemEndListener implements SwitchView.OnClickCheckedListener {

    public final AudioSettingActivity activity;

    public AudioSystemEndListener(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.audioSetting.system_end = activity.sv_SystemEnd.checked;
        AudioSettingActivity.uploadAudioSetting(activity);
    }

}
