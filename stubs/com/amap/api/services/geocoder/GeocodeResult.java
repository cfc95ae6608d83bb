// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
