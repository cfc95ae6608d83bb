/*
 * Draws a route's start and end markers on an AMap and tracks the markers, polylines and bitmaps
 * added for it. The caller must assign aMap, startPoint and endPoint before addMarkers. clear
 * removes every tracked map object and recycles the icons. setMarkersVisible shows or hides only
 * the markers in the markers list.
 */
package app.map.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.pelbelor.drivingmeter.R;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    /**
     * The start and end markers are kept in their own fields, not in this list, so
     * setMarkersVisible does not hide them.
     */
    public List<Marker> markers = new ArrayList<Marker>();
    public List<Polyline> polylines = new ArrayList<Polyline>();
    public LatLng startPoint;
    /**
     * These bitmaps are only recycled by clear; addMarkers draws its icons from resources instead.
     */
    public Bitmap startIcon, endIcon,auxIcon1,auxIcon2,auxIcon3;
    public LatLng endPoint;
    public AMap aMap;
    public Marker startMarker;
    /**
     * Records the last value passed to setMarkersVisible.
     */
    public boolean visible = true;
    public Marker endMarker;
    /**
     * The context is ignored, and nothing is set up here.
     */
    public RouteOverlay(Context context) {
    }

    /**
     * 添加Marker到地图中。
     */
    public void addMarkers() {

        startMarker = aMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start))
                .title("起点"));

        endMarker = aMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end))
                .title("终点"));
    }

    public int getRouteColor() {
        // Parses the hex string on each call into an opaque ARGB int.
        return Color.parseColor("#537edc");
    }


    /**
     * 去掉地图上的线段和标记，并回收图标。
     */
    public void clear() {
        // The null checks let clear run before addMarkers has created any marker.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }

        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }

        // Nulling each bitmap after recycling means a second clear skips it instead of recycling
        // it again.
        if (startIcon != null) {
            startIcon.recycle();
            startIcon = null;
        }

        if (endIcon != null) {
            endIcon.recycle();
            endIcon = null;
        }
        if (auxIcon1 != null) {
            auxIcon1.recycle();
            auxIcon1 = null;
        }
        if (auxIcon2 != null) {
            auxIcon2.recycle();
            auxIcon2 = null;
        }
        if (auxIcon3 != null) {
            auxIcon3.recycle();
            auxIcon3 = null;
        }
    }

    public void setMarkersVisible(boolean m) {
        // If setVisible fails, the catch stops the loop and leaves later markers unchanged, but
        // visible has already been updated.
        try {
            visible = m;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(m);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
