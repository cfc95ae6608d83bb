/*
 * Wraps an AMap location client behind start and stop. In background mode it also shows a
 * foreground notification and holds a wake lock from WakeLockController. start builds and
 * configures the client on first use, or restarts an existing stopped one, and fixes go straight
 * to the listener given to the constructor. stop tears the client down and nulls the field, so the
 * next start builds a fresh client from the current intervalMs and backgroundMode.
 */
package app.location.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.util.LocalStore;
import quanetro.service.ForegroundNotification;
import app.location.core.WakeLockController;
import app.toast.AppLog;

public class AMapLocator extends WakeLockController {
    /**
     * True unless a constructor passes background; it turns on the foreground notification in
     * start and the wake lock handling in both start and stop.
     */
    public boolean backgroundMode = true;
    public AMapLocationClient client = null;
    public AMapLocationClientOption clientOption = null;
    public int intervalMs;
    public AMapLocationListener listener;

    public AMapLocator(Context context, AMapLocationListener listener) {
        this.context = context;
        this.listener = listener;
        this.intervalMs = LocalStore.getLocationIntervalMs();
    }

    /**
     * A null background throws NullPointerException when it is unboxed into backgroundMode.
     */
    public AMapLocator(Context context, Boolean background, AMapLocationListener listener) {
        this.context = context;
        this.listener = listener;
        this.backgroundMode = background;
        this.intervalMs = LocalStore.getLocationIntervalMs();
    }

    public AMapLocator(Context context, Boolean background, int intervalMs, AMapLocationListener listener) {
        this.context = context;
        this.listener = listener;
        this.backgroundMode = background;
        this.intervalMs = intervalMs;
    }

    /**
     * There are three cases. An existing stopped client is restarted with its old options, a
     * missing client is built, and a running client is left alone. In every case background mode
     * then asks for the wake lock, which acquireWakeLock only creates while the field is empty.
     */
    public void start() {
        AMapLocationClient aMapLocationClient = this.client;
        if (aMapLocationClient != null && !aMapLocationClient.isStarted()) {
            AppLog.println(3, "a", "startLocation amap");
            this.client.startLocation();
        } else if (this.client == null) {
            AppLog.println(3, "a", "initGps amap");
            try {
                // Constructor failures are rethrown unchecked, so the exception leaves start and
                // client stays null.
                this.client = new AMapLocationClient(this.context);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            this.client.setLocationListener(this.listener);
            AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
            this.clientOption = aMapLocationClientOption;
            aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
            this.clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval is intervalMs as fixed at construction, read from LocalStore unless it
            // was passed in.
            this.clientOption.setInterval((long) this.intervalMs);
            this.clientOption.setNeedAddress(false);
            this.clientOption.setOnceLocation(false);
            this.clientOption.setSensorEnable(true);
            this.clientOption.setWifiScan(true);
            this.clientOption.setGpsFirst(true);
            this.clientOption.setHttpTimeOut(50000);
            this.clientOption.setLocationCacheEnable(false);
            this.clientOption.setOnceLocationLatest(true);
            this.clientOption.setWifiScan(true);
            this.client.setLocationOption(this.clientOption);
            if (this.backgroundMode) {
                // 54738 is the id of the foreground notification
                this.client.enableBackgroundLocation(54738, ForegroundNotification.getInstance().buildNotification());
            }
            this.client.stopLocation();
            this.client.startLocation();
        }
        if (this.backgroundMode) {
            acquireWakeLock();
        }
    }

    /**
     * Unregistering and onDestroy free the client, and nulling the field is what sends the next
     * start into the build branch.
     */
    public void stop() {
        AMapLocationClient aMapLocationClient = this.client;
        if (aMapLocationClient != null) {
            aMapLocationClient.disableBackgroundLocation(true);
            this.client.unRegisterLocationListener(this.listener);
            this.client.stopLocation();
            this.client.onDestroy();
            this.client = null;
        }
        if (this.backgroundMode) {
            releaseWakeLock();
        }
    }
}
