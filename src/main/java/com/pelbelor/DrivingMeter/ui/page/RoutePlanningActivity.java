/*
 * Plans a trip by collecting a start point and an end point on a map screen that needs a logged-in
 * user. The map is created hidden in onCreate. It is shown only when the first location fix
 * reaches onMyLocationChange, which also stores that fix in planModel as the default start.
 * Address picks arrive as LocationEvent posts and overwrite the name and coordinates of the start
 * or the end. planModel is the shared state that the binding's confirm button later checks and
 * sends on as JSON.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.toast.AppLog;
import app.util.LocalStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.util.AppUtils2;

/**
 * Registered as the map's location listener in onCreate, so onMyLocationChange runs for each fix
 * the map reports.
 */
public class RoutePlanningActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {

    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.txt_current_city)
    public TextView txt_current_city;
    @BindView(R.id.edit_start)
    public EditText edit_start;
    @BindView(R.id.edit_end)
    public EditText edit_end;
    /**
     * Flipped by the city label's click handler in the view binding; starts in current-city mode.
     */
    public boolean isCurrentCityMode = true;

    public MyLocationStyle locationStyle;
    public AMap map;
    public Location currentLocation;
    /**
     * Created in initData; the binding treats a null latitude or longitude here as a point not yet
     * chosen.
     */
    public RoutePlanModel planModel;
    /**
     * Default city name, replaced in initData by the name from AppSettings.
     */
    public String currentCity = "武汉";
    /**
     * Makes the camera move, the fade-in and the start-point capture in onMyLocationChange happen
     * only once per activity instance.
     */
    public boolean isFirstLocation = true;

    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(this);
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void initViews() {
        // The top bar's extra action opens the RULE page through its own click listener.
        setupTopBar(getString(R.string.route_plan_title), false, true, "计费规则",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(AppUtils2.RULE);
                    }
                });
    }

    @Override
    public void initData() {
        planModel = new RoutePlanModel();
        currentCity = AppSettings.getInstance().getCityName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_planning;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled so that the @Subscribe handler onSelectAddress can receive LocationEvent posts.
        setEventBusEnabled(true);
        // MapView must get onCreate with the saved state before getMap is called; the lifecycle
        // overrides below forward to it in the same way.
        mMapView.onCreate(savedInstanceState);
        map = mMapView.getMap();
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        // When LocalStore says the map logo should not show, a negative bottom margin is applied
        // to it.
        if (!LocalStore.isShowMapLogo())
            map.getUiSettings().setLogoBottomMargin(-150);
        map.setOnMyLocationChangeListener(this);
        map.setMyLocationEnabled(true);
        // A transparent stroke and fill with zero width leave the location marker without an
        // accuracy circle; the interval is in milliseconds, so 10000 gives one fix every ten
        // seconds.
        locationStyle = new MyLocationStyle();
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.strokeWidth(0);
        locationStyle.interval(10000);
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点。
        map.setMyLocationStyle(locationStyle);
        // The map stays invisible until onMyLocationChange fades it in after the first fix.
        mMapView.setAlpha(0);
        // Only a label; the matching start coordinates come from the first fix, not from this
        // text.
        edit_start.setText(getString(R.string.route_plan_input_current_location));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A null location is only logged, and isFirstLocation stays true, so a later non-null fix
        // still runs the first-fix setup.
        if (location != null) {
            AppLog.debug("onMyLocationChange:" + location.getLatitude() + "\t" + location.getLongitude());
            if (isFirstLocation) {
                isFirstLocation = false;
                currentLocation = location;
                LatLng target = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                // Centres on the fix at zoom 18 with tilt 0 and bearing 0.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 18.0F, 0, 0));
                map.moveCamera(update);
                mMapView.animate().alpha(1).setDuration(300);
                // The fix becomes the default start; a later TYPE_START event overwrites these
                // values.
                planModel.start_latitude = currentLocation.getLatitude();
                planModel.start_longitude = currentLocation.getLongitude();
                // After the first fix the style switches to a follow-and-rotate mode that does not
                // re-centre, so later fixes do not pull the camera back.
                locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
                map.setMyLocationStyle(locationStyle);
            }
        } else {
            AppLog.log(Log.WARN, "amap", "定位失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddress(LocationEvent event) {
        // Events with any other type are ignored.
        if (event.type == LocationEvent.TYPE_START) {
            edit_start.setText(event.tip.getName());
            planModel.start_latitude = event.tip.getPoint().getLatitude();
            planModel.start_longitude = event.tip.getPoint().getLongitude();
        } else if (event.type == LocationEvent.TYPE_END) {
            edit_end.setText(event.tip.getName());
            planModel.end_latitude = event.tip.getPoint().getLatitude();
            planModel.end_longitude = event.tip.getPoint().getLongitude();
        }
    }
}
