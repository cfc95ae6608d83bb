// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public final MapView view;
    public final UiSettings uiSettings = new UiSettings();
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<TileOverlay> tileOverlays = new ArrayList<>();
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    public MyLocationStyle myLocationStyle = new MyLocationStyle();
    public boolean myLocationEnabled, trafficEnabled, indoorMap;
    public int mapType = 1;
    public float maxZoomLevel = 19;
    public Location myLocation;
    public OnMyLocationChangeListener myLocationListener;
    public OnCameraChangeListener cameraListener;
    public AMapLocationClient locationClient;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setTrafficEnabled(boolean b) {
        trafficEnabled = b;
    }

    public void showIndoorMap(boolean b) {
        indoorMap = b;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoomLevel = zoom;
    }

    // 视图接入窗口后回调
    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        // Runs when the view's message queue reaches it, with no map drawn, whereas the library
        // waits until the map has loaded.
        view.post(l::onMapLoaded);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraListener = l;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        myLocationListener = l;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(this, options);
        polylines.add(p);
        return p;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay t = new TileOverlay(this, options);
        tileOverlays.add(t);
        return t;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    // 立即移到终点，再通知监听者
    public void animateCamera(CameraUpdate u, long durationMs, CancelableCallback callback) {
        // durationMs is ignored and onCancel is never called; the library animates over the
        // duration and can cancel.
        CameraPosition c = cameraPosition;
        LatLng target = u.target != null ? u.target : c.target;
        float zoom = Float.isNaN(u.zoom) ? c.zoom : u.zoom;
        if (u.bounds != null) {
            LatLng sw = u.bounds.southwest, ne = u.bounds.northeast;
            double y0 = Projection.y(sw.latitude), y1 = Projection.y(ne.latitude);
            target = new LatLng(Projection.lat((y0 + y1) / 2), (sw.longitude + ne.longitude) / 2);
            int w = view.getWidth() - u.padding[0] - u.padding[1], h = view.getHeight() - u.padding[2] - u.padding[3];
            if (w > 0 && h > 0) {
                zoom = (float) (Math.log(Math.min(w * 360 / (ne.longitude - sw.longitude), h * 2 * Math.PI / (y1 - y0)) / 256) / Math.log(2));
            }
        }
        cameraPosition = new CameraPosition(target, Math.max(3, Math.min(maxZoomLevel, zoom)), c.tilt, c.bearing);
        if (cameraListener != null) {
            cameraListener.onCameraChange(cameraPosition);
            cameraListener.onCameraChangeFinish(cameraPosition);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        locate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locate();
    }

    // 定位图层：用自己的定位客户端，类型 0/1 只定位一次，1-4 把视角移到定位点
    void locate() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (!myLocationEnabled) {
            return;
        }
        try {
            locationClient = new AMapLocationClient(view.getContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.interval);
        option.setOnceLocation(type < 2);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            if (location.getErrorCode() != 0) {
                return;
            }
            myLocation = location;
            if (type >= 1 && type <= 4) {
                // The bearing is never changed, so the rotating types 3 and 4 do not turn the map
                // as the library does.
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            if (myLocationListener != null) {
                myLocationListener.onMyLocationChange(location);
            }
        });
        locationClient.startLocation();
    }
}
