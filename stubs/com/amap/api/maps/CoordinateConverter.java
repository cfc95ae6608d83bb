// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    /**
     * Only GPS exists in this stub; AMap's CoordType also lists other providers' systems, such as
     * BAIDU and GOOGLE.
     */
    public enum CoordType { GPS }

    public CoordType type;
    public LatLng point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.type = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    // WGS-84 → GCJ-02（公开的偏移公式）；中国以外或其他来源原样返回
    public LatLng convert() {
        double lat = point.latitude, lng = point.longitude, x = lng - 105, y = lat - 35;
        if (type != CoordType.GPS || !isAMapDataAvailable(lat, lng)) {
            return point;
        }
        double c = 20 * Math.sin(6 * x * Math.PI) + 20 * Math.sin(2 * x * Math.PI);
        double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (c + 20 * Math.sin(y * Math.PI) + 40 * Math.sin(y / 3 * Math.PI)
                + 160 * Math.sin(y / 12 * Math.PI) + 320 * Math.sin(y / 30 * Math.PI)) * 2 / 3;
        double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (c + 20 * Math.sin(x * Math.PI) + 40 * Math.sin(x / 3 * Math.PI)
                + 150 * Math.sin(x / 12 * Math.PI) + 300 * Math.sin(x / 30 * Math.PI)) * 2 / 3;
        double a = 6378245.0, ee = 0.00669342162296594323, rad = Math.toRadians(lat);
        double m = 1 - ee * Math.sin(rad) * Math.sin(rad), sm = Math.sqrt(m);
        return new LatLng(lat + dLat * 180 / (a * (1 - ee) / (m * sm) * Math.PI),
                lng + dLng * 180 / (a / sm * Math.cos(rad) * Math.PI));
    }

    public static boolean isAMapDataAvailable(double lat, double lng) {
        return lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271;
    }
}
