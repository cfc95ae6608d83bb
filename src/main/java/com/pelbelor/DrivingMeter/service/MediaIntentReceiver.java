/*
 * Receives broadcast intents and branches on their action. Headphone unplug, Bluetooth
 * connection-state changes and a custom suspend-time action are only logged. Media-button key
 * presses are forwarded to subscribers on the default EventBus, and any other action is logged as
 * "other intent".
 */
package com.pelbelor.DrivingMeter.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import app.toast.AppLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知事件广播，用于监听系统的BroadcastIntent或其他类型的intent
 */
@SuppressLint("InlinedApi")
public class MediaIntentReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            AppLog.debug("Headphones disconnected.");
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            try {
                // The key event is read from the extras bundle. A missing extra or a value of
                // another type ends in the catch below, so that intent is dropped without posting
                // anything.
                KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                AppLog.debug("ACTION_MEDIA_BUTTON! -----" + event.getKeyCode());
                // Only key-down events are posted, so a press that delivers both a down and an up
                // event reaches subscribers once.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return;
                EventBus.getDefault().post(event); // 发送事件
                event.getKeyCode(); // 按键码在此暂不处理
            } catch (Exception e) {
            }
        } else if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            //BluetoothAdapter.STATE_DISCONNECTED 当前设备和远程设备之间断开
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
            // The state falls back to 0 when the extra is absent, and it is only logged here.
            AppLog.debug("BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED " + " state=" + state);
        } else if (intent.getAction().equals("android.intent.action.UPDATE_SUSPEND_TIME_BY_HAND")) {
            AppLog.debug("Intent.UPDATE_SUSPEND_TIME_BY_HAND");
        } else {
            AppLog.debug("other intent");
        }
    }
}
