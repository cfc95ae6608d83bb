/*
 * Wraps a Baidu LocationClient behind start and stop in the same way as the AMap locator. The
 * listener gets fixes in GCJ-02 coordinates every intervalMs, and background mode adds a
 * foreground notification and a wake lock from WakeLockController. start builds the client once or
 * restarts a stopped one. stop stops it and nulls the field, so the next start rebuilds it.
 */
package app.location.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.util.LocalStore;
import quanetro.service.ForegroundNotification;
import app.location.core.WakeLockController;
import app.toast.AppLog;

public class BaiduLocator extends WakeLockController {
    public boolean backgroundMode = true;
    public LocationClient client = null;
    public LocationClientOption clientOption = null;
    public int intervalMs;
    public BDAbstractLocationListener listener;

    public BaiduLocator(Context context, BDAbstractLocationListener listener) {
        this.context = context;
        this.listener = listener;
        this.intervalMs = LocalStore.getLocationIntervalMs();
    }

    /**
     * A null background throws NullPointerException when it is unboxed.
     */
    public BaiduLocator(Context context, Boolean background, BDAbstractLocationListener listener) {
        this.context = context;
        this.listener = listener;
        this.backgroundMode = background;
        this.intervalMs = LocalStore.getLocationIntervalMs();
    }

    public BaiduLocator(Context context, Boolean background, int intervalMs, BDAbstractLocationListener listener) {
        this.context = context;
        this.backgroundMode = background;
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    /**
     * An existing stopped client restarts with its earlier options, a missing one is built, and a
     * running one is untouched. Background mode then requests the wake lock in all three cases.
     */
    public void start() {
        LocationClient locationClient = this.client;
        if (locationClient != null && !locationClient.isStarted()) {
            AppLog.println(3, "a", "startLocation baidu");
            this.client.start();
        } else if (this.client == null) {
            AppLog.println(3, "a", "initGps baidu");
            LocationClient.setAgreePrivacy(true);
            try {
                this.client = new LocationClient(this.context);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The listener is registered before start, so every fix delivered after start has a
            // receiver.
            this.client.registerLocationListener(this.listener);
            LocationClientOption locationClientOption = new LocationClientOption();
            this.clientOption = locationClientOption;
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            this.clientOption.setCoorType("gcj02");
            // setScanSpan takes the interval in milliseconds, fixed at construction from
            // LocalStore or from the constructor argument.
            this.clientOption.setScanSpan(this.intervalMs);
            this.clientOption.setIsNeedAddress(false);
            this.clientOption.setIsNeedLocationDescribe(false);
            this.clientOption.setNeedDeviceDirect(true);
            this.clientOption.setLocationNotify(true);
            this.clientOption.setIgnoreKillProcess(true);
            this.clientOption.setOpenGnss(true);
            this.client.setLocOption(this.clientOption);
            if (this.backgroundMode) {
                // 54738 is the id of the foreground notification
                this.client.enableLocInForeground(54738, ForegroundNotification.getInstance().buildNotification());
            }
            this.client.start();
        }
        if (this.backgroundMode) {
            acquireWakeLock();
        }
    }

    /**
     * Unlike the AMap locator there is no destroy call here; the client is only stopped and
     * dropped, and the next start builds a new one.
     */
    public void stop() {
        LocationClient locationClient = this.client;
        if (locationClient != null) {
            locationClient.disableLocInForeground(true);
            this.client.unRegisterLocationListener(this.listener);
            this.client.stop();
            this.client = null;
        }
        if (this.backgroundMode) {
            releaseWakeLock();
        }
    }
}
