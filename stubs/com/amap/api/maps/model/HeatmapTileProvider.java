// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps.model;

import java.util.Collection;

public class HeatmapTileProvider {
    public final Collection<LatLng> data;
    public final Gradient gradient;

    HeatmapTileProvider(Builder b) {
        data = b.data;
        gradient = b.gradient;
    }

    public static class Builder {
        public Collection<LatLng> data;
        public Gradient gradient;

        public Builder data(Collection<LatLng> d) {
            data = d;
            return this;
        }

        public Builder gradient(Gradient g) {
            gradient = g;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(this);
        }
    }
}
