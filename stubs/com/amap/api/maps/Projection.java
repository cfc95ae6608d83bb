// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

// Web Mercator, 256 px tiles, camera target at the view centre (tilt and bearing ignored)
public class Projection {
    public final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double y(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(y)));
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.cameraPosition;
        double s = 256 * Math.pow(2, c.zoom);
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (p.longitude - c.target.longitude) / 360 * s),
                (int) Math.round(map.view.getHeight() / 2.0 - (y(p.latitude) - y(c.target.latitude)) / (2 * Math.PI) * s));
    }

    public LatLng fromScreenLocation(Point p) {
        CameraPosition c = map.cameraPosition;
        double s = 256 * Math.pow(2, c.zoom);
        return new LatLng(lat(y(c.target.latitude) - (p.y - map.view.getHeight() / 2.0) * 2 * Math.PI / s),
                c.target.longitude + (p.x - map.view.getWidth() / 2.0) * 360 / s);
    }
}
