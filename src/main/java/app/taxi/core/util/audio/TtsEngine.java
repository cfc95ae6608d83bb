/*
 * A lazily created singleton around Android TextToSpeech. Until onInit reports success, speak adds
 * texts to a queue and returns ERROR. A successful onInit sets Chinese and replays the queue with
 * QUEUE_ADD. Every method synchronises on the instance, so queueing and onInit cannot interleave.
 */
package app.taxi.core.util.audio;

import android.speech.tts.TextToSpeech;

import com.pelbelor.DrivingMeter.app.AppApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 系统语音合成（TextToSpeech），引擎就绪前的文字先排队，就绪后依次播报
 */
public class TtsEngine implements TextToSpeech.OnInitListener {
    public static TtsEngine instance;
    public TextToSpeech tts;
    public boolean ready;
    public final List<String> pending = new ArrayList<>();

    public static synchronized TtsEngine getInstance() {
        if (instance == null) {
            instance = new TtsEngine();
            instance.tts = new TextToSpeech(AppApplication.appContext, instance);
        }
        return instance;
    }

    @Override
    public synchronized void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
            for (String text : pending) {
                // ready is already true and the lock is re-entrant, so each queued text goes
                // straight to the engine in its original order.
                speak(text);
            }
        }
        // The queue is cleared on success and on failure, so texts queued before a failed init are
        // dropped.
        pending.clear();
    }

    public synchronized int speak(String text) {
        if (!ready) {
            pending.add(text);
            return TextToSpeech.ERROR;
        }
        return tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    public synchronized boolean isSpeaking() {
        // Queued texts count as speaking, so callers see true even before the engine is ready.
        return !pending.isEmpty() || ready && tts.isSpeaking();
    }

    public synchronized void stop() {
        // stop also discards texts still waiting for init, not only the text being spoken.
        pending.clear();
        if (ready) {
            tts.stop();
        }
    }
}
