// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bounds;
    public final int[] padding; // left, right, top, bottom

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int... padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
