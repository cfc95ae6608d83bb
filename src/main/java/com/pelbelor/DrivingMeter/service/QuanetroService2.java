/*
 * Plain Service variant that runs in the foreground with a notification from
 * ForegroundNotification. Between onCreate and onDestroy it receives app life events over
 * EventBus. On each event it releases the sound player when the app comes to the foreground and
 * plays a silent-notice sound when it goes to the background.
 */
package com.pelbelor.DrivingMeter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.pelbelor.DrivingMeter.data.entity.event.AppLifeEvent;
import com.pelbelor.drivingmeter.R;

import quanetro.service.ForegroundNotification;
import app.toast.AppLog;
import app.toast.AudioPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuanetroService2 extends Service {

    public static final String TAG = QuanetroService2.class.getSimpleName();

    public AudioPlayer soundPlayer = null; // 告警声音播放

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Unlike QuanetroService, there is no stopped check, so every app life event toggles sound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLife(AppLifeEvent event) {
        AppLog.log(Log.WARN, TAG, "onAppLife:" + event.isForeground);
        if (event.isForeground) {  //前台没有声音
            if (soundPlayer != null) soundPlayer.release();
        } else {  //后台播放一段无语音提示
            if (soundPlayer != null) soundPlayer.play(R.raw.no_notice);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.log(Log.DEBUG, TAG, "onCreate");
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground and the cancel in onTaskRemoved use the same notification id, 54738.
        // Removing the task therefore clears exactly this notification.
        startForeground(54738, ForegroundNotification.getInstance().buildNotification());
        // The same quanetro_service_receiver broadcast as QuanetroService is sent on every start
        // command.
        sendBroadcast(new Intent("quanetro_service_receiver"));
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // 移除通知
        stopForeground(true);
        // stopForeground(true) already removes the notification, and this cancel on the shared
        // manager targets the same id.
        ForegroundNotification.getInstance().notificationManager.cancel(54738);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.log(Log.DEBUG, TAG, "onDestroy");
        // Paired with the register in onCreate, so no events are delivered to a destroyed service.
        EventBus.getDefault().unregister(this);
    }
}
