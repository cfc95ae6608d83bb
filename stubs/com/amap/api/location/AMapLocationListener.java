// Stand-in for the AMap location SDK (ARM-only native code): passes on LocationManager GPS fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
