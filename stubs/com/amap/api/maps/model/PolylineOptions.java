// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10;
    public int color = 0xff000000;
    public BitmapDescriptor customTexture;

    public PolylineOptions add(LatLng... p) {
        points.addAll(Arrays.asList(p));
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> p) {
        for (LatLng l : p) {
            points.add(l);
        }
        return this;
    }

    public PolylineOptions width(float w) {
        width = w;
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor d) {
        customTexture = d;
        return this;
    }
}
