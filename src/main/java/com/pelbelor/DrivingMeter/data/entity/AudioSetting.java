package com.pelbelor.DrivingMeter.data.entity;

/**
 * 语音播报设置（用户 audio_setting）
 */
public class AudioSetting {
    public boolean openTTS;
    public boolean system_start; // 播报系统开始语
    public boolean system_end; // 播报系统结束语
    public CustomAudio custom_start;
    public CustomAudio custom_end;

    public static class CustomAudio {
        public boolean open;
        public String content = "";
    }

    public static AudioSetting getAudioSetting() {
        AudioSetting setting = new AudioSetting();
        setting.openTTS = true;
        setting.system_start = true;
        setting.system_end = true;
        setting.custom_start = getCustomStartAudio();
        setting.custom_end = getCustomEndAudio();
        return setting;
    }

    public static CustomAudio getCustomStartAudio() {
        return new CustomAudio();
    }

    public static CustomAudio getCustomEndAudio() {
        return new CustomAudio();
    }
}
