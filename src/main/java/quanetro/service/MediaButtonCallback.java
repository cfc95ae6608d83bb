/*
 * Handles media-button intents from a media session by logging each key code and posting only
 * key-down events on the default EventBus. Every event is reported as handled, and the service
 * passed to the constructor is not stored.
 */
package quanetro.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.pelbelor.DrivingMeter.service.QuanetroService;

import app.toast.AppLog;
import org.greenrobot.eventbus.EventBus;

public class MediaButtonCallback extends MediaSessionCompat.Callback {
    public MediaButtonCallback(QuanetroService service){
    }
    @Override
    public boolean onMediaButtonEvent(Intent intent) {
        KeyEvent keyEvent;
        String stateStr;
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                keyEvent = (KeyEvent) bundle.get(Intent.EXTRA_KEY_EVENT);
                stateStr = "ACTION_MEDIA_BUTTON! -----" + keyEvent.getKeyCode();
                AppLog.println(3, "MediaSession", stateStr);
                // Posting only ACTION_DOWN delivers one event per press instead of separate down
                // and up events.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    EventBus.getDefault().post(keyEvent);
                }
            }
        }
        // Returning true for every intent skips the base callback's default media-button handling.
        return true;
    }
}
