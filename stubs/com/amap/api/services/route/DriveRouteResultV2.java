// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResultV2 {
    public LatLonPoint startPos, targetPos;
    public List<DrivePathV2> paths;

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<DrivePathV2> getPaths() {
        return paths;
    }
}
