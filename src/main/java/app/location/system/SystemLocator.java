/*
 * Adapts the platform LocationListener to the narrower LocationCallback, forwarding each fix to
 * the callback when one is set. The constructor also fetches the LocationManager from the context
 * and the interval from LocalStore. The class inherits the wake lock helpers.
 */
package app.location.system;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import app.util.LocalStore;
import app.location.core.WakeLockController;

public class SystemLocator extends WakeLockController implements LocationListener {
    public LocationCallback listener;
    public LocationManager locationManager;
    public int intervalMs;
    public boolean releaseWakeLockOnStop = true;

    public interface LocationCallback {
        void onLocationChanged(Location location);
    }

    public SystemLocator(Context context, LocationCallback listener) {
        this.context = context;
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService("location");
        this.intervalMs = LocalStore.getLocationIntervalMs();
    }

    @Override
    public void onLocationChanged(Location location) {
        // With a null callback the fix is dropped silently.
        LocationCallback locationCallback = this.listener;
        if (locationCallback != null) {
            locationCallback.onLocationChanged(location);
        }
    }
}
