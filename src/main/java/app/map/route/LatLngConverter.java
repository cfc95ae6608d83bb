/*
 * Converts map-model coordinates into the search-service point type by copying latitude and
 * longitude.
 */
package app.map.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德LatLng转换为LatLonPoint
 */
public class LatLngConverter {
    /**
     * A null argument throws NullPointerException when its fields are read.
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        return latLonPoint;
    }
}
