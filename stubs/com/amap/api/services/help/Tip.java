// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    public String name, address;
    public LatLonPoint point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPostion(LatLonPoint point) {
        this.point = point;
    }
}
