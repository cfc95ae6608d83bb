// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 驾车路线：起终点直线一段，时长按平均车速 30 km/h 估算
public class RouteSearchV2 {
    public static final float SPEED_MPS = 30 / 3.6f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResultV2 result, int code);

        void onDriveRouteSearched(DriveRouteResultV2 result, int code);

        void onWalkRouteSearched(WalkRouteResultV2 result, int code);

        void onRideRouteSearched(RideRouteResultV2 result, int code);
    }

    public enum DrivingStrategy { DEFAULT }

    public static class FromAndTo {
        public final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        public final FromAndTo fromAndTo;
        public final DrivingStrategy strategy;
        public final List<LatLonPoint> passedBy;
        public final List<List<LatLonPoint>> avoidPolygons;
        public final String avoidRoad;
        public int showFields;

        public DriveRouteQuery(FromAndTo fromAndTo, DrivingStrategy strategy, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.strategy = strategy;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public void setShowFields(int fields) {
            showFields = fields;
        }
    }

    public OnRouteSearchListener listener;

    public RouteSearchV2(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener l) {
        listener = l;
    }

    /**
     * Ignores strategy, passedBy, avoidPolygons, avoidRoad and showFields, which AMap's planner
     * honours. The single step has no instruction or action, and trafficLights stays 0. For
     * example, 5000 m gives 5000 / (30 / 3.6) = 600 s. The result is built on the calling thread
     * and only the callback is posted.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery q) {
        LatLonPoint from = q.fromAndTo.from, to = q.fromAndTo.to;
        float[] d = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), d);
        DriveStepV2 step = new DriveStepV2();
        step.polyline = Arrays.asList(from, to);
        DrivePathV2 path = new DrivePathV2();
        path.distance = d[0];
        path.cost.duration = d[0] / SPEED_MPS;
        path.steps = Collections.singletonList(step);
        DriveRouteResultV2 r = new DriveRouteResultV2();
        r.startPos = from;
        r.targetPos = to;
        r.paths = Collections.singletonList(path);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDriveRouteSearched(r, AMapException.CODE_AMAP_SUCCESS));
    }
}
