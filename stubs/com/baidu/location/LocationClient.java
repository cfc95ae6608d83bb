// Stand-in for Baidu location (com.baidu.lbsyun, not served): passes on LocationManager GPS fixes.
package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// scanSpan 小于 1000 只定位一次；只给 WGS-84 或 GCJ-02 坐标
public class LocationClient implements LocationListener {
    public static boolean agreePrivacy;

    public final Context context;
    public LocationClientOption option = new LocationClientOption();
    public BDAbstractLocationListener listener;
    public boolean started;
    public int notificationId;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * The privacy flag is never checked; the Baidu SDK's constructor throws until
     * setAgreePrivacy(true) is called.
     */
    public LocationClient(Context context) throws Exception {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener l) {
        listener = l;
    }

    public void unRegisterLocationListener(BDAbstractLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        try {
            // Only GPS is used here; the Baidu SDK also locates by network, so indoors this stub
            // may deliver no fix.
            manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(option.scanSpan, 1000), 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            started = false;
            BDLocation b = new BDLocation();
            b.locType = 62; // 无法定位
            if (listener != null) {
                listener.onReceiveLocation(b);
            }
        }
    }

    public void stop() {
        started = false;
        manager().removeUpdates(this);
    }

    /**
     * Only posts the notification; the Baidu SDK runs its location service in the foreground with
     * it.
     */
    public void enableLocInForeground(int id, Notification notification) {
        notificationId = id;
        notifications().notify(id, notification);
    }

    public void disableLocInForeground(boolean removeNotification) {
        if (removeNotification && notificationId != 0) {
            notifications().cancel(notificationId);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (option.scanSpan < 1000) {
            stop();
        }
        LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
        BDLocation b = new BDLocation();
        if ("gcj02".equals(option.coorType)) {
            p = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(p).convert();
        }
        b.latitude = p.latitude;
        b.longitude = p.longitude;
        b.radius = location.getAccuracy();
        b.speed = location.getSpeed() * 3.6f;
        b.direction = location.getBearing();
        b.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
        b.locType = BDLocation.TypeGpsLocation;
        b.locationWhere = CoordinateConverter.isAMapDataAvailable(location.getLatitude(), location.getLongitude()) ? 1 : 0;
        b.satelliteNumber = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
        if (listener != null) {
            listener.onReceiveLocation(b);
        }
    }

    LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
