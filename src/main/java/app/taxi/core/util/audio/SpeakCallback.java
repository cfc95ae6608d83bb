/*
 * A Runnable that calls AudioPlayer.speak once for each of the three texts given to the
 * constructor, in that order; null parts are passed on unchanged.
 */
package app.taxi.core.util.audio;

import app.toast.audio.AudioPlayer;

/**
 * 分段播报：按顺序播报三段文字
 */
public class SpeakCallback implements Runnable {
    public final AudioPlayer player;
    public final String[] parts;

    public SpeakCallback(AudioPlayer player, String part1, String part2, String part3) {
        this.player = player;
        this.parts = new String[]{part1, part2, part3};
    }

    @Override
    public void run() {
        for (String part : parts) {
            player.speak(part);
        }
    }
}
