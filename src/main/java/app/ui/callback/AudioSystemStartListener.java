/*
 * Switch handler that copies the system-start switch state into the activity's audio settings and
 * then re-uploads the whole setting through AudioSettingActivity.uploadAudioSetting.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

public class AudioSystemStartListener implements SwitchView.OnClickCheckedListener {

    public final AudioSettingActivity activity;

    public AudioSystemStartListener(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The field is updated before the upload, so the request carries the switch's new state.
        activity.audioSetting.system_start = activity.sv_SystemStart.checked;
        AudioSettingActivity.uploadAudioSetting(activity);
    }
}
