/*
 * Keeps a centre marker on the camera target of a location picker and, once camera movement ends,
 * plays a short jump animation and starts a reverse-geocode lookup. While the camera moves, the
 * marker follows each step and its info window is hidden. On finish, the marker position is
 * projected to screen pixels, lifted by 125 dp and projected back to give the animation target.
 * The geocode task runs on BackgroundExecutor's shared executor and is skipped when that executor
 * is null.
 */
package app.ui.callback;

import android.graphics.Point;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.blankj.utilcode.util.SizeUtils;
import com.pelbelor.DrivingMeter.ui.page.SelectLocationActivity;

import app.network.ServiceFactory;
import app.toast.AppLog;
import app.toast.BackgroundExecutor;

import java.util.concurrent.ExecutorService;

public class CameraChangeListener implements AMap.OnCameraChangeListener
{
    public final SelectLocationActivity activity;

    public CameraChangeListener(SelectLocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition position)
    {
        activity.marker.setPosition(position.target);
        activity.marker.hideInfoWindow();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position)
    {
        activity.marker.setPosition(position.target);
        if (activity.marker != null)
        {
            final LatLng latLng = activity.marker.getPosition();
            AppLog.log(ServiceFactory.startBuilder("startJumpAnimation:").append(latLng.latitude).append("\t").append(latLng.longitude).toString());
            Point markerPoint = activity.map.getProjection().toScreenLocation(latLng);
            //新x,y
            markerPoint.y -= SizeUtils.dp2px(125.0F);
            LatLng latLng2 = activity.map.getProjection().fromScreenLocation(markerPoint);
            //高德的动画  从上一个point到下一个point
            TranslateAnimation animation2 = new TranslateAnimation(latLng2);
            // The translation lasts 500 ms, with LocationInterpolator shaping its progress over
            // time.
            animation2.setInterpolator(new LocationInterpolator(activity));
            animation2.setDuration(500);
            activity.marker.setAnimation(animation2);
            activity.marker.startAnimation();
            activity.marker.setAnimationListener(new LocationAnimationListener(activity));
            BackgroundExecutor backgroundExecutor = BackgroundExecutor.getInstance();
            // The lookup uses the marker position captured before the animation, not the lifted
            // target point.
            ReverseGeocodeTask task = new ReverseGeocodeTask(activity, latLng);
            ExecutorService executorService = backgroundExecutor.executor;
            if (executorService != null)
                executorService.execute(task);
        } else
            Log.e("amap", "screenMarker is null");
    }
}
