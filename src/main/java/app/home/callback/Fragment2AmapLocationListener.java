/*
 * Receives AMap location updates for HomeFragment2. A fix with error code 0 triggers one reverse
 * geocode while initialState is set, replaces the shared AppSettings location, and stops and
 * releases the fragment's AMap locator. Anything else is logged as a warning, with code and
 * message when a location exists.
 */
package app.home.callback;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.core.AppSettings;
import app.toast.AppLog;

public class Fragment2AmapLocationListener extends Object implements AMapLocationListener {
    public final HomeFragment2 fragment;

    public Fragment2AmapLocationListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            AppLog.log("onMyLocationChange:" + location.toString());
            // initialState is cleared before geocoding, so a later fix never starts a second
            // lookup.
            if (fragment.initialState) {
                fragment.initialState = false;
                fragment.reverseGeocode(location.getLatitude(), location.getLongitude());
            }

            AppSettings.getInstance().location = location;
            // The null check covers a fix that arrives after the locator was already released.
            if (fragment.amapLocator != null) {
                fragment.amapLocator.stop();
                fragment.amapLocator = null;
            }
        } else {
            AppLog.log(Log.WARN, "amap", "定位失败");
            if (location != null) {
                AppLog.log(Log.WARN, "amap", location.getErrorCode() + "-" + location.getErrorInfo());
            }
        }
    }
}
