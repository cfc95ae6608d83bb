/*
 * Builds the ongoing notification for the background location service through one lazily created
 * shared instance. On API 26 and above, buildNotification creates the notification channel the
 * first time it runs and then builds the notification on it. The notification is marked ongoing
 * and is not auto-cancelled.
 */
package quanetro.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lxj.xpopup.R;
import com.pelbelor.DrivingMeter.app.AppApplication;

/**
 * 后台定位服务的常驻通知
 */

public class ForegroundNotification {
    /**
     * Created lazily by getInstance. The constructor fetches the NotificationManager from
     * AppApplication.instance, so that must be set before first use.
     */
    public static ForegroundNotification instance;
    public NotificationManager notificationManager = null;
    /**
     * Stops the channel from being created again on later calls to this instance.
     */
    public boolean isCreateChannel = false;

    public ForegroundNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppApplication.instance
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public static ForegroundNotification getInstance() {
        if (instance == null)
            instance = new ForegroundNotification();
        return instance;
    }

    @SuppressLint("NewApi")
    public Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        // From API 26 a notification must belong to a channel, and the package name serves as the
        // channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = AppApplication.instance.getPackageName();
            String CHANNEL_ONE_NAME = "BackgroundLocation";
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(AppApplication.instance, CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(AppApplication.instance);
        }
        builder.setSmallIcon(com.pelbelor.drivingmeter.R.mipmap.ic_launcher)
                .setContentTitle(AppApplication.instance.getString(com.lxj.xpopup.R.string.app_name))
                .setContentText("服务正在运行")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setAutoCancel(false);
        // On API 30 and above the notification is also given FLAG_NO_CLEAR, so a clear-all action
        // leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) builder.setFlag(Notification.FLAG_NO_CLEAR, true)
                .setTimeoutAfter(0);
        notification = builder.build();
        return notification;
    }
}
