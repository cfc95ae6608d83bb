// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStepV2 {
    public String instruction;
    public Navi navi = new Navi();
    public List<LatLonPoint> polyline;

    public String getInstruction() {
        return instruction;
    }

    public Navi getNavi() {
        return navi;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
