// Stand-in for the AMap navigation SDK (ARM-only native code): shows nothing, records the requests.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    public final Poi start, end;
    public final List<Poi> ways;
    public final AmapNaviType naviType;
    public final AmapPageType pageType;
    public boolean destroyDriveManagerOnExit, calculateRouteWhenPresent, trafficEnabled;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean b) {
        destroyDriveManagerOnExit = b;
    }

    public void setNeedCalculateRouteWhenPresent(boolean b) {
        calculateRouteWhenPresent = b;
    }

    public void setTrafficEnabled(boolean b) {
        trafficEnabled = b;
    }
}
