// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.route;

import java.util.List;

public class DrivePathV2 {
    public float distance;
    public Cost cost = new Cost();
    public List<DriveStepV2> steps;

    public float getDistance() {
        return distance;
    }

    public Cost getCost() {
        return cost;
    }

    public List<DriveStepV2> getSteps() {
        return steps;
    }
}
