/*
 * Handles the first location fix after autoLocate is set. It fades the map in, records the
 * coordinates as the route's start point, keeps the fix as activity.location and fills the start
 * field with its address. When the fix carries no address, the coordinates are reverse-geocoded.
 * Once that result arrives, the shortened address is written into the start field, the route plan
 * and the stored location.
 */
package app.alliance.callback;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;

import app.toast.ReverseGeocoder;

/**
 * 创建订单 - 定位监听
 */

public class AllianceCreateOrderLocationListener implements AMap.OnMyLocationChangeListener {

	private final AllianceCreateOrderActivity activity;

	public AllianceCreateOrderLocationListener(AllianceCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMyLocationChange(Location location) {
		// Clearing the flag straight away means later fixes are ignored until the flag is set
		// again.
		if (activity.autoLocate) { // 自动定位
			activity.autoLocate = false;

			// 地图渐显
			activity.mMapView.animate().alpha(1f).setDuration(300);

			activity.routePlan.start_latitude = location.getLatitude();
			activity.routePlan.start_longitude = location.getLongitude();

			// The cast throws ClassCastException if the map ever delivers a plain Location.
			final AMapLocation aMapLocation = (AMapLocation) location;
			final String address = aMapLocation.getAddress();
			activity.location = aMapLocation;
			if (address == null || address.length() == 0) { // 反地理编码
				new ReverseGeocoder().reverseGeocode(activity.context, location.getLatitude(), location.getLongitude(),
						new ReverseGeocoder.AddressCallback() {
							@Override
							public void onAddress(RegeocodeAddress r) {
								String province = r.getProvince();
								String city = r.getCity();
								String district = r.getDistrict();
								String str = province + city + district;
								// Only the exact concatenation of province, city and district is
								// removed. For example, "PCDRoad 1" with parts P, C and D becomes
								// "Road 1". If the formatted address lacks that sequence, it stays
								// unchanged.
								String text = r.getFormatAddress().replace(str, "");

								activity.edit_start.setText(text);

								activity.routePlan.start_address = text;

								// activity.location is the object stored before the lookup
								// started, so its address is filled in later, asynchronously.
								activity.location.setAddress(text);
							}
						});
			} else {
				activity.edit_start.setText(aMapLocation.getAddress());
				activity.routePlan.start_address = aMapLocation.getAddress();
			}
		}
	}
}
