/*
 * Long-running worker service built on the AbsWorkService keep-alive base. It keeps a static
 * instance, owns a floating fare window, and turns location fixes into DMLocation updates passed
 * to taxiRecorder. The static stopped flag is set by stopWork and returned from shouldStopService,
 * and once it is set, onAppLife no longer changes sound. App foreground and background events
 * arrive over EventBus between onCreate and onDestroy. They show or hide the fare window through
 * its own handler and release or play a silent-notice sound.
 */
package com.pelbelor.DrivingMeter.service;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.pelbelor.DrivingMeter.data.entity.event.AppLifeEvent;
import com.pelbelor.drivingmeter.R;

import quanetro.service.FloatingFareWindow;
import app.location.amap.AMapLocator;
import app.location.baidu.BaiduLocator;
import app.location.system.SystemLocator;
import app.meter.order.OrderMeterBase;
import app.toast.AppLog;
import app.toast.AudioPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务守护、拉活
 */
public class QuanetroService extends AbsWorkService {

    public static final String TAG = QuanetroService.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. This class only ever sets it to true, in
     * stopWork.
     */
    public static        boolean stopped;

    /**
     * Receives every converted fix. It must be non-null before handleLocation or
     * handleAmapLocation gets a non-null location, because both call it without a check.
     */
    public OrderMeterBase taxiRecorder;
    public FloatingFareWindow fareWindow;
    public AudioPlayer soundPlayer = null; // 告警声音播放

    public SystemLocator systemLocator;

    public MediaSessionCompat mediaSession;
    public ComponentName     componentName;

    //百度定位信息
    public BaiduLocator baiduLocator;
    //高德定位信息
    public AMapLocator amapLocator;

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a created service
     * exists.
     */
    public static QuanetroService instance;

    public QuanetroService() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return stopped;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // Work counts as running exactly when taxiRecorder is non-null.
        return taxiRecorder != null;
    }

    @Override
    public IBinder onBind(Intent intent, Void v) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        AppLog.log(Log.WARN, TAG, "onServiceKilled");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.log(Log.DEBUG, TAG, "onCreate");
        instance = this;
        fareWindow = new FloatingFareWindow(getApplicationContext());
        // Registered after fareWindow is created, so a main-thread onAppLife always finds the
        // window. Must be paired with the unregister in onDestroy, since EventBus rejects a second
        // register of the same object.
        EventBus.getDefault().register(this);
    }

    /**
     * Converts a platform fix into the map's coordinate system with the supplied converter. The
     * latitude and longitude are fed to coord, convert returns the shifted point, and that point
     * overwrites the coordinates of a DMLocation built from the original fix. A null fix is
     * ignored.
     */
    public void handleLocation(final CoordinateConverter converter, Location sourceLocation) {
        if (sourceLocation != null) {
            AppLog.log(Log.WARN, TAG, sourceLocation.toString());
            converter.coord(new LatLng(sourceLocation.getLatitude(), sourceLocation.getLongitude()));
            LatLng latLon = converter.convert();

            DMLocation dmLocation = new DMLocation(sourceLocation);
            dmLocation.setLongitude(latLon.longitude);
            dmLocation.setLatitude(latLon.latitude);
            taxiRecorder.onLocationUpdate(dmLocation);
        }
    }

    /**
     * AMap fixes are passed on without conversion. Only error code 0 counts as success and is
     * forwarded. Any other code is logged with its info and detail, and the fix is dropped.
     */
    public void handleAmapLocation(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                AppLog.log(Log.WARN, TAG, location.toString());
                //可在其中解析amapLocation获取相应内容。
                AppLog.info("室内外置信度:" + location.getConScenario());
                DMLocation dmLocation = new DMLocation(location);
                taxiRecorder.onLocationUpdate(dmLocation);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                AppLog.log(Log.WARN, TAG, "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo() + ", LocationDetail:" + location.getLocationDetail());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLife(AppLifeEvent event) {
        AppLog.log(Log.WARN, TAG, "onAppLife:" + event.isForeground);
        // The field is copied to a local so the posted lambda keeps a reference to this window
        // even after onDestroy nulls the field.
        final FloatingFareWindow window = fareWindow;
        if (window != null) { // 窗声控制
            final boolean isForeground = event.isForeground;
            // The visibility change is queued on the window's handler rather than run inline, so
            // it runs on that handler's thread after any work already queued there.
            window.handler.post(()-> window.setVisible(isForeground));
        }
        // Once stopWork has run, app life events no longer touch sound. Each call is guarded
        // because soundPlayer starts out null.
        if (!stopped) {
            if (event.isForeground) {  //前台没有声音
                if (soundPlayer != null) soundPlayer.release();
            } else {  //后台播放一段无语音提示
                if (soundPlayer != null) soundPlayer.play(R.raw.no_notice);
            }
        }
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        AppLog.log(Log.WARN, TAG, "startWork");
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        AppLog.log(Log.WARN, TAG, "stopWork");
        // Marks the service stopped for shouldStopService and onAppLife, then calls the base
        // cancelJobAlarmSub.
        stopped = true;
        cancelJobAlarmSub();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.log(Log.DEBUG, TAG, "onDestroy");
        // Unregistered before fareWindow is cleared, so no onAppLife can run against a window
        // that is being released.
        EventBus.getDefault().unregister(this);
        // Release is posted to the same handler as setVisible, so it runs after any visibility
        // change still queued there. The field is nulled at once, so later code in this service
        // sees no window.
        final FloatingFareWindow window = fareWindow;
        if (window != null) {
            window.handler.post(()->window.release());
            fareWindow = null;
        }
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sends a broadcast with the quanetro_service_receiver action before the base class
        // handles the command. START_STICKY asks the system to recreate the service after it is
        // killed.
        sendBroadcast(new Intent("quanetro_service_receiver"));
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }
}
