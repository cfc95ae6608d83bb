/*
 * Handles the first location fix on the create-order map while autoFollow is set. It fades the map
 * in, records the fix as the route's start coordinates, and keeps the AMapLocation on the
 * activity. The start field is filled from the fix's own address when one is present. Otherwise an
 * asynchronous reverse geocode supplies the address, and the field shows a fixed label.
 */
package app.ui.callback;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;

import app.toast.ReverseGeocoder;

public class MyLocationChangeListener implements AMap.OnMyLocationChangeListener {

    public final CreateOrderV2Activity activity;

    public MyLocationChangeListener(CreateOrderV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (activity.autoFollow) {
            // The flag is cleared first, so later location updates are ignored until something
            // sets autoFollow again.
            activity.autoFollow = false;
            activity.mMapView.animate().alpha(1.0f).setDuration(300);
            activity.routePlan.start_latitude = location.getLatitude();
            activity.routePlan.start_longitude = location.getLongitude();
            // The cast assumes the map delivers AMapLocation objects; any other Location subclass
            // would throw here.
            AMapLocation aMapLocation = (AMapLocation) location;
            String address = aMapLocation.getAddress();

            // The location is stored before the asynchronous lookup starts, so the geocode
            // callback's setAddress updates this same object.
            activity.location = aMapLocation;
            if (address != null && address.length() != 0) {
                activity.edit_start.setText(aMapLocation.getAddress());
                activity.routePlan.start_address = aMapLocation.getAddress();
            } else {
                new ReverseGeocoder().reverseGeocode(activity.context, location.getLatitude(),
                        location.getLongitude(), new ReverseGeocoder.AddressCallback() {
                            @Override
                            public void onAddress(RegeocodeAddress address) {

                                // Joining province, city and district builds the prefix that is
                                // stripped from the formatted address.
                                String city = address.getProvince() + address.getCity() + address.getDistrict();
                                // For example, a formatted address of province + city + district +
                                // "X Road 1" leaves "X Road 1" as the building text.
                                String building = address.getFormatAddress().replace(city, "");
                                // The field shows a fixed label, while the route plan and the
                                // stored location receive the stripped building text.
                                activity.edit_start.setText("我的位置");
                                activity.routePlan.start_address = building;
                                activity.location.setAddress(building);
                            }
                        });
            }
        }
    }
}
