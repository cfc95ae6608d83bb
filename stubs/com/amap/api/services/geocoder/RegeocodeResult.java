// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    public final RegeocodeQuery query;
    public final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
