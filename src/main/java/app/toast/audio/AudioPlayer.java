package app.toast.audio;

import android.media.MediaPlayer;

import com.pelbelor.DrivingMeter.app.AppApplication;
import com.pelbelor.DrivingMeter.data.entity.AudioSetting;

import java.util.Locale;

import app.core.AppSettings;
import app.taxi.core.util.audio.SpeakCallback;
import app.taxi.core.util.audio.TtsEngine;
import app.util.AppUtils2;

/**
 * 语音播报：文字经系统 TTS 播报，内置提示音（raw）用 MediaPlayer 播放
 */
public class AudioPlayer {
    public static AudioPlayer instance;
    /** true：整段文字直接交给系统 TTS；false：分段播报 */
    public boolean systemTts;
    public String lastText;
    public MediaPlayer clip;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void prepare() {
        TtsEngine.getInstance();
    }

    public void speak(String text) {
        lastText = text;
        TtsEngine.getInstance().speak(text);
    }

    public void speakText(String text) {
        speak(text);
    }

    /** 播放内置提示音，没有时改用 TTS 播报文字 */
    public void speak(String text, int rawResId) {
        stop();
        clip = MediaPlayer.create(AppApplication.appContext, rawResId);
        if (clip == null) {
            speak(text);
            return;
        }
        lastText = text;
        clip.setOnCompletionListener(MediaPlayer::release);
        clip.start();
    }

    public void speak(String text, SpeakCallback callback) {
        callback.run();
        lastText = text;
    }

    /** 同一段文字正在播报时不重复播报 */
    public boolean isRepeated(String text) {
        return text.equals(lastText) && TtsEngine.getInstance().isSpeaking();
    }

    public void stop() {
        if (clip != null) {
            clip.release();
            clip = null;
        }
        TtsEngine.getInstance().stop();
    }

    public void speakStartCharge(float startPrice, int startKm, int overKm, float overKmPrice) {
        if (AppSettings.getInstance().isTtsEnabled()) {
            playStartVoice(startPrice, startKm, overKm, overKmPrice);
        }
    }

    public void speakEnd(double miles, double price) {
        if (AppSettings.getInstance().isTtsEnabled()) {
            playEndVoice(miles, price);
        }
    }

    public void playStartVoice(float startPrice, int startKm, int overKm, float overKmPrice) {
        announce("欢迎使用代驾服务，代驾已开始，",
                String.format(Locale.CHINA, "当前起步价%.2f元，包含%d公里，超过起步里程后每%d公里收取%.2f元。", startPrice, startKm, overKm, overKmPrice),
                "请提醒客人系好安全带，并确认行驶路线");
    }

    public void playEndVoice(double miles, double price) {
        announce("代驾已结束，", String.format(Locale.CHINA, "本次行驶%.2f公里，总金额%.2f元，", miles, price), "感谢您的使用");
    }

    /** 订单结束播报，按用户的语音播报设置：自定义结束语优先 */
    public void play(double mileage, double cost) {
        AudioSetting setting = AppUtils2.getCurrentUser().getAudioSetting();
        if (setting.openTTS) {
            if (setting.system_end && !setting.custom_end.open) {
                speakEnd(mileage, cost);
            } else if (setting.custom_end.open) {
                speakText(setting.custom_end.content);
            }
        }
    }

    public void announce(String part1, String part2, String part3) {
        String text = part1 + part2 + part3;
        if (!isRepeated(text)) {
            prepare();
            if (systemTts) {
                speak(text);
            } else {
                speak(text, new SpeakCallback(this, part1, part2, part3));
            }
        }
    }
}
