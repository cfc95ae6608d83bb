// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    // 大圆距离（米）
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return (float) (2 * 6371008.8 * Math.asin(Math.sqrt(h)));
    }
}
