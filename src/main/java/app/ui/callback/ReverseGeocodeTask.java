/*
 * Runnable that reverse-geocodes one LatLng for SelectLocationActivity and shows the result on the
 * marker and the address label. GeocodeSearch.getFromLocation is a blocking network call, so the
 * task is meant to run off the main thread. Only the UI update is posted back through
 * runOnUiThread. A single GeocodeSearch is kept in the GeocodeSearchHolder singleton and created
 * on first use. When the lookup throws or yields no formatted address, nothing on screen changes.
 */
package app.ui.callback;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.pelbelor.DrivingMeter.app.AppApplication;
import com.pelbelor.DrivingMeter.data.entity.SimpleAddress;
import com.pelbelor.DrivingMeter.ui.page.SelectLocationActivity;

import app.core.GeocodeSearchHolder;
import app.toast.AppLog;

public class ReverseGeocodeTask implements Runnable {

    public final SelectLocationActivity activity;
    public final LatLng latLng;

    public ReverseGeocodeTask(SelectLocationActivity activity, LatLng latLng) {
        this.activity = activity;
        this.latLng = latLng;
    }

    @Override
    public void run() {
        GeocodeSearchHolder holder = GeocodeSearchHolder.getInstance();
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        SimpleAddress simpleAddress = null;

        LatLonPoint point = new LatLonPoint(latitude, longitude);
        // The query searches within 200 metres of the point, with coordinates given in the
        // autonavi system.
        RegeocodeQuery query = new RegeocodeQuery(point, 200.0F, "autonavi");
        RegeocodeAddress address;
        try {
            // The GeocodeSearch is created lazily with the application context and then reused by
            // later tasks through the holder.
            if (holder.geocodeSearch == null) {
                Context context = AppApplication.context;
                holder.geocodeSearch = new GeocodeSearch(context);
            }
            address = holder.geocodeSearch.getFromLocation(query);
        } catch (AMapException e) {
            AppLog.error(e.getErrorMessage());
            e.printStackTrace();
            // The error is logged and address is set to null, so the code below skips the UI
            // update instead of propagating the exception.
            address = null;
        }
        if (address != null && address.getFormatAddress() != null) {
            // City holds the province, city and district joined together; it becomes the snippet,
            // and the rest of the formatted address becomes the title.
            String city = address.getProvince() + address.getCity() + address.getDistrict();
            String building = address.getFormatAddress().replace(city, "");
            simpleAddress = new SimpleAddress();
            simpleAddress.setTitle(building);
            simpleAddress.setAddress(city);
            simpleAddress.setData(address);
        }

        if (simpleAddress != null) {
            // 切换到主线程中
            SimpleAddress result = simpleAddress;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.marker.setTitle(result.getTitle());
                    activity.marker.setSnippet(result.getAddress());
                    activity.txt_address.setText(result.getTitle());
                }
            });
        }
    }
}
