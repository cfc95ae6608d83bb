/*
 * Plays one audio resource at a time through a single MediaPlayer and requests transient audio
 * focus on every play call. The player field doubles as a guard: play creates and starts a player
 * only while it is null, and release stops it and clears it so a later play can start over.
 */
package app.toast;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 音频播放器
 * 封装了音频播放功能，播放前申请音频焦点
 */
public class AudioPlayer {
    public MediaPlayer player;
    public Context context;
    /**
     * Read only when play creates a player, so changing it while one exists has no effect until
     * release and the next play.
     */
    public boolean looping = true;

    /**
     * 音频焦点变化监听器
     * 当前实现为空
     */
    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * 构造函数
     * @param context 应用上下文，用于获取系统服务
     */
    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * 释放播放器资源
     * 停止播放并释放MediaPlayer对象
     */
    public void release() {
        if (player != null) {
            player.stop();        // 停止播放
            player.release();     // 释放资源
            // Clearing the reference lets the null check in play build a fresh player next time.
            player = null;        // 置空引用
        }
    }

    /**
     * 播放指定的音频资源
     * 播放器已存在时不重新播放，异常时打印堆栈
     * @param resId 音频资源ID
     */
    public void play(int resId) {
        // 申请音频焦点
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        );
        try {
            // While a player exists, a further call does nothing, even with a different resId.
            if (player == null) {
                player = MediaPlayer.create(context, resId);  // 创建播放器
                player.setLooping(looping);                    // 设置循环模式
                player.start();                                // 开始播放
            }
        } catch (Exception e) {
            // MediaPlayer.create returns null on failure; the NullPointerException from setLooping
            // ends up here and player stays null, so the next play tries again.
            e.printStackTrace();
        }
    }
}
