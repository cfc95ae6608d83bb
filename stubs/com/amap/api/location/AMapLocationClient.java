// Stand-in for the AMap location SDK (ARM-only native code): passes on LocationManager GPS fixes.
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class AMapLocationClient implements LocationListener {
    public final Context context;
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public AMapLocationListener listener;
    public boolean started;
    public int notificationId;

    public AMapLocationClient(Context context) throws Exception {
        // Never throws in this stub, unlike the library, which throws when privacy consent has not
        // been set.
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    public void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        try {
            manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            started = false;
            AMapLocation l = new AMapLocation("");
            l.errorCode = 12; // 缺少定位权限
            l.errorInfo = e.getMessage();
            if (listener != null) {
                listener.onLocationChanged(l);
            }
        }
    }

    public void stopLocation() {
        started = false;
        manager().removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public void enableBackgroundLocation(int id, Notification notification) {
        notificationId = id;
        // Only posts the notification; the library also runs its location service in the
        // foreground with it.
        notifications().notify(id, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification && notificationId != 0) {
            // Cancels the notification only; no foreground service is stopped.
            notifications().cancel(notificationId);
        }
    }

    // GPS 定位结果转为 GCJ-02
    @Override
    public void onLocationChanged(Location location) {
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocation l = new AMapLocation(location);
        LatLng p = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(location.getLatitude(), location.getLongitude())).convert();
        l.setLatitude(p.latitude);
        l.setLongitude(p.longitude);
        l.locationType = 1;
        l.satellites = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
        if (listener != null) {
            listener.onLocationChanged(l);
        }
    }

    LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
