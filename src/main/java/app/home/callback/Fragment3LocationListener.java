/*
 * Receives Baidu location results for HomeFragment3 and writes them into the same shared state the
 * AMap listener uses. Any non-null result counts as a fix: it triggers one reverse geocode while
 * shownFlag is set, is copied into an AMapLocation stored in AppSettings, and stops and releases
 * the Baidu locator. A null result is only logged.
 */
package app.home.callback;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.core.AppSettings;
import app.toast.AppLog;

public class Fragment3LocationListener extends BDAbstractLocationListener {
    public final HomeFragment3 fragment;

    public Fragment3LocationListener(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    /**
     * 定位请求回调函数
     *
     * @param location 定位结果
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Unlike the AMap listener, no error code is checked here.
        if (location != null) {
            AppLog.log("onMyLocationChangeBaidu:" + location.toString());
            if (fragment.shownFlag) {
                fragment.shownFlag = false;
                fragment.reverseGeocodeLocation(location.getLatitude(), location.getLongitude());
            }

            // 将百度定位结果转换为高德定位对象
            AMapLocation amapLocation = new AMapLocation(location.getProvince());
            // Only latitude and longitude are copied, so readers of AppSettings.location get no
            // other Baidu fields.
            amapLocation.setLatitude(location.getLatitude());
            amapLocation.setLongitude(location.getLongitude());
            AppSettings.getInstance().location = amapLocation;

            if (fragment.baiduLocator != null) {
                fragment.baiduLocator.stop();
                fragment.baiduLocator = null;
            }
        } else {
            AppLog.log(Log.WARN, "baidu", "定位失败");
        }
    }
}
