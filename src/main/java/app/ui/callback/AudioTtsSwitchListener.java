/*
 * Switch handler for text-to-speech. It records the switch state in the activity's audio settings
 * and in the AppSettings singleton, enables or disables the dependent switches to match, and then
 * uploads the whole setting.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import app.core.AppSettings;

public class AudioTtsSwitchListener implements SwitchView.OnClickCheckedListener {

    public final AudioSettingActivity activity;

    public AudioTtsSwitchListener(AudioSettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick() {
        activity.audioSetting.openTTS = activity.sv_tts.checked;
        AppSettings.getInstance().setTtsEnabled(activity.sv_tts.checked);
        // When TTS is turned off, the other audio switches are disabled so they cannot be toggled
        // without speech.
        activity.setSwitchesEnabled(activity.sv_tts.checked);
        AudioSettingActivity.uploadAudioSetting(activity);
    }
}
