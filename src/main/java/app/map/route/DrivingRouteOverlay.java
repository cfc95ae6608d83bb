/*
 * Draws an AMap driving route. addToMap collects the start point, every step's polyline points and
 * the end point into routePoints. It optionally puts a marker at each step's first point, titled
 * with the step instruction. It then draws an optional wide white underlay and the main line in
 * the route colour. zoomToSpan fits the camera to the same routePoints, so it only has an effect
 * after addToMap. The style fields must be set before addToMap, because they are read only there.
 */
package app.map.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePathV2;
import com.amap.api.services.route.DriveStepV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起终点、每一步的节点和整条路线
 */
public class DrivingRouteOverlay extends RouteOverlay {
    public final DrivePathV2 drivePath;
    /**
     * addToMap fills this list and zoomToSpan reads it; a second addToMap call appends the whole
     * route again.
     */
    public final List<LatLng> routePoints = new ArrayList<>();
    public boolean nodeIconVisible = true;
    // 按路况分段着色；路线里没有路况信息时用路线颜色
    public boolean colorfulLine;
    // 路线下方再画一条加宽的浅色线作为高亮
    public boolean highlightRoute;
    public float lineWidth = 18;
    public float lineAlpha = 1f;
    public float transparency = 1f;

    // throughPoints：途经点，画线只用路线本身的点
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePathV2 drivePath, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        super(context);
        this.aMap = aMap;
        this.drivePath = drivePath;
        // Start and end are converted once here and become the first and last points of the drawn
        // line.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        routePoints.add(startPoint);
        for (DriveStepV2 step : drivePath.getSteps()) {
            List<LatLonPoint> line = step.getPolyline();
            // A step with an empty polyline gets no marker and adds no points.
            if (nodeIconVisible && line.size() > 0) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(line.get(0))).title(step.getInstruction())));
            }
            for (LatLonPoint point : line) routePoints.add(toLatLng(point));
        }
        routePoints.add(endPoint);
        // Example: the defaults of 1 and 1 give an alpha of 255; lineAlpha 0.5 with transparency
        // 0.5 gives (int) 63.75 = 63.
        int alpha = (int) (255 * lineAlpha * transparency);
        if (highlightRoute) {
            // The underlay is 12 units wider than the main line (30 for the default width of 18)
            // and uses a third of its alpha, e.g. 255 / 3 = 85.
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(routePoints).width(lineWidth + 12)
                    .color(Color.argb(alpha / 3, 255, 255, 255))));
        }
        // Only the RGB parts of the route colour are kept; their alpha is replaced with the
        // computed value.
        int color = getRouteColor();
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(routePoints).width(lineWidth)
                .color(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)))));
        addMarkers();
        setMarkersVisible(visible);
    }

    // 把镜头移到能看到整条路线
    public void zoomToSpan() {
        // Before addToMap the list is empty, so the camera is left where it is.
        if (routePoints.isEmpty()) return;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : routePoints) builder.include(point);
        // The 100 is the padding in pixels that AMap keeps between the bounds and the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
