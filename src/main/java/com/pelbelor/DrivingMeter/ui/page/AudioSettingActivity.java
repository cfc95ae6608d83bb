/*
 * Screen for the current user's AudioSetting. initData copies the setting into five switches and
 * two text views, then attaches a listener object to each switch. The main TTS switch gates the
 * other four through setSwitchesEnabled. uploadAudioSetting serializes the whole audioSetting to
 * JSON and wraps it as a string property named audio_setting. It then sends that body through
 * UserService.put for userId and hands the result to AudioSettingCallback. currentUser, userId and
 * audioSetting are the state that the listeners and the upload share.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.AudioSetting;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.util.AppUtils2;
import app.ui.callback.AudioSettingCallback;
import app.ui.callback.AudioTtsSwitchListener;
import app.ui.callback.AudioSystemStartListener;
import app.ui.callback.AudioSystemEndListener;
import app.ui.callback.AudioCustomStartListener;
import app.ui.callback.AudioCustomEndListener2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AudioSettingActivity extends BaseActivity {

    @BindView(R.id.sv_tts)
    public SwitchView sv_tts;

    @BindView(R.id.sv_SystemStart)
    public SwitchView sv_SystemStart;

    @BindView(R.id.sv_SystemEnd)
    public SwitchView sv_SystemEnd;

    @BindView(R.id.sv_customStart)
    public SwitchView sv_customStart;

    @BindView(R.id.tv_customStart)
    public TextView tv_customStart;

    @BindView(R.id.sv_customEnd)
    public SwitchView sv_customEnd;

    @BindView(R.id.tv_customEnd)
    public TextView tv_customEnd;

    public User currentUser;
    public String userId;
    public AudioSetting audioSetting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_setting;
    }

    @Override
    public void initViews() {
        setTopBar("语音播报", false, true);
    }

    @Override
    public void initData() {
        // Precondition: a current user whose AudioSetting is non-null, because both are
        // dereferenced here without checks.
        currentUser = AppUtils2.getCurrentUser();
        userId = currentUser.get_id();
        audioSetting = currentUser.getAudioSetting();
        sv_tts.setChecked(audioSetting.openTTS);
        // Reads sv_tts.checked right after setChecked, so the four dependent switches start
        // enabled only when openTTS is true.
        setSwitchesEnabled(sv_tts.checked);
        sv_SystemStart.setChecked(audioSetting.system_start);
        sv_SystemEnd.setChecked(audioSetting.system_end);
        // A missing custom entry is replaced with the AudioSetting default and written back into
        // audioSetting, so a later upload sends it even if the user changes nothing else.
        if(audioSetting.custom_start==null){
            audioSetting.custom_start=AudioSetting.getCustomStartAudio();
        }
        sv_customStart.setChecked(audioSetting.custom_start.open);
        tv_customStart.setText(audioSetting.custom_start.content);
        if(audioSetting.custom_end==null){
            audioSetting.custom_end=AudioSetting.getCustomEndAudio();
        }
        sv_customEnd.setChecked(audioSetting.custom_end.open);
        tv_customEnd.setText(audioSetting.custom_end.content);
        sv_tts.setOnClickCheckedListener(new AudioTtsSwitchListener(this));
        sv_SystemStart.setOnClickCheckedListener(new AudioSystemStartListener(this));
        sv_SystemEnd.setOnClickCheckedListener(new AudioSystemEndListener(this));
        sv_customStart.setOnClickCheckedListener(new AudioCustomStartListener(this));
        sv_customEnd.setOnClickCheckedListener(new AudioCustomEndListener2(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops GPS and speech on the AMapNavi instance when the screen is destroyed. An
        // AMapException is swallowed, so onDestroy still completes.
        try {
            AMapNavi.getInstance(context).stopGPS();
            AMapNavi.getInstance(context).stopSpeak();
        } catch (AMapException e1) {
        }
    }


    public static void uploadAudioSetting(AudioSettingActivity aas) {
        JsonObject fp = new JsonObject();
        // The setting becomes a JSON string stored as a string property, so the body nests escaped
        // JSON, e.g. {"audio_setting":"{\"openTTS\":true,...}"}.
        String audio_setting = GsonUtils.toJson(aas.audioSetting);
        fp.addProperty("audio_setting", audio_setting);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), fp.toString());
        UserService userService = ServiceFactory.create(UserService.class);
        // enqueue runs the call asynchronously, and the same JSON string goes to
        // AudioSettingCallback along with this activity.
        userService.put(aas.userId, body).enqueue(new AudioSettingCallback(aas, audio_setting));
    }

    /**
     * Sets all four dependent switches to the same enabled state; sv_tts itself is never changed
     * here.
     */
    public final void setSwitchesEnabled(boolean enabled){
        if(enabled){
            sv_SystemStart.setEnabled(true);
            sv_SystemEnd.setEnabled(true);
            sv_customStart.setEnabled(true);
            sv_customEnd.setEnabled(true);
        }else{
            sv_SystemStart.setEnabled(false);
            sv_SystemEnd.setEnabled(false);
            sv_customStart.setEnabled(false);
            sv_customEnd.setEnabled(false);
        }
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

}
