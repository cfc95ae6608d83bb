// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps.model;

public class TileOverlayOptions {
    public HeatmapTileProvider tileProvider;

    public TileOverlayOptions tileProvider(HeatmapTileProvider p) {
        tileProvider = p;
        return this;
    }
}
