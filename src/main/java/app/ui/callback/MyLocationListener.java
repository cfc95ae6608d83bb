/*
 * Uses the first location fix on the route result map as a one-time trigger: it fades the map in
 * and starts a driving route search between the activity's stored start and end points. The
 * clickLocked flag makes this happen once, because it is cleared before any work and later
 * location updates then do nothing. Results arrive asynchronously at the activity, which is
 * registered as the route search listener.
 */
package app.ui.callback;

import android.location.Location;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RouteSearchV2;
import com.pelbelor.DrivingMeter.ui.page.RoutePlanResultActivity;

import app.map.route.LatLngConverter;

public class MyLocationListener implements AMap.OnMyLocationChangeListener
{
    public final RoutePlanResultActivity activity;

    public MyLocationListener(RoutePlanResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMyLocationChange(Location location)
    {
        if (activity.clickLocked)
        {
            // Cleared first, so a missing endpoint or a thrown exception still rules out another
            // attempt on the next fix.
            activity.clickLocked = false;
            activity.mMapView.animate().alpha(1f).setDuration(300);
            LatLng start = activity.startLatLng;
            LatLng end = activity.endLatLng;
            // Without both endpoints no search runs, although the map has already been faded in.
            if (start != null && end != null)
            {
                try
                {
                    RouteSearchV2 routeSearch = new RouteSearchV2(activity);
                    routeSearch.setRouteSearchListener(activity);
                    RouteSearchV2.FromAndTo fromAndTo = new RouteSearchV2.FromAndTo(
                            LatLngConverter.toLatLonPoint(start), LatLngConverter.toLatLonPoint(end));
                    RouteSearchV2.DriveRouteQuery query = new RouteSearchV2.DriveRouteQuery(fromAndTo,
                            RouteSearchV2.DrivingStrategy.DEFAULT, null, null, "");
                    query.setShowFields(31);
                    routeSearch.calculateDriveRouteAsyn(query);
                } catch (AMapException e)
                {
                    Toast.makeText(activity, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
