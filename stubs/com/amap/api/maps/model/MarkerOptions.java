// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps.model;

public class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public String title, snippet;
    public float anchorU = 0.5f, anchorV = 1f;
    public boolean visible = true;

    public MarkerOptions position(LatLng p) {
        position = p;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor d) {
        icon = d;
        return this;
    }

    public MarkerOptions title(String t) {
        title = t;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
