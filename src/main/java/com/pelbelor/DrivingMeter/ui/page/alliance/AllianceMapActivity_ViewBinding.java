/*
 * Binds AllianceMapActivity's four status TextViews and MapView from a root view and sets up two
 * debounced click handlers. One asks the server to set the current user's work status to 1. The
 * other animates the map camera to the device's location. The one-argument constructor uses the
 * activity's decor view as root, so it can run only after the content view is set. The target and
 * both clickable views are kept in fields so unbind() can clear the activity's fields and detach
 * the listeners; a second unbind() throws.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.core.AppSettings;
import app.alliance.callback.AllianceStatusCallback;
import app.network.ServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllianceMapActivity_ViewBinding implements Unbinder {
    public AllianceMapActivity target;
    /**
     * Held only so unbind() can remove its click listener; the refresh button is stored here and
     * the location button in view7f0800a4.
     */
    public View view7f0800a8;
    public View view7f0800a4;

    public AllianceMapActivity_ViewBinding(AllianceMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllianceMapActivity_ViewBinding(final AllianceMapActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the layout lacks the id or the view has another type,
        // instead of leaving the field null.
        target.txt_online = Utils.findRequiredViewAsType(source, R.id.txt_online, "field 'txt_online'", TextView.class);
        target.txt_free = Utils.findRequiredViewAsType(source, R.id.txt_free, "field 'txt_free'", TextView.class);
        target.txt_busy = Utils.findRequiredViewAsType(source, R.id.txt_busy, "field 'txt_busy'", TextView.class);
        target.txt_offline = Utils.findRequiredViewAsType(source, R.id.txt_offline, "field 'txt_offline'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.btn_my_refresh, "method 'refreshWorkStatus'");
        view7f0800a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AllianceMapActivity activity = target;
                // The user is parsed from the JSON saved in AppSettings on each click, so the
                // check uses the last stored status rather than a value read at bind time.
                AllianceUser allianceUser = GsonUtils.fromJson(AppSettings.getInstance().getAllianceUser(), AllianceUser.class);
                // Status 1 is the value this handler requests, so when it is already 1 only a
                // notice appears and no request is sent.
                if (allianceUser.work_status == 1) {
                    if (!activity.isFinishing()) {
                        AppUtils2.showTimedDialog(activity.context, "您当前已经是空闲状态，无需再次刷新");
                    }
                } else {
                    activity.showLoading("");
                    String userId = AppUtils2.getCurrentUser().get_id();
                    JsonObject params = new JsonObject();
                    params.addProperty("work_status", 1);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
                    UserService userService = ServiceFactory.createService(UserService.class);
                    // The PUT body is {"work_status":1} for the current user's id; the call runs
                    // asynchronously and AllianceStatusCallback receives the activity and the
                    // parsed user.
                    userService.put(userId, requestBody).enqueue(new AllianceStatusCallback(activity, allianceUser));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location, "method 'toLocation'");
        view7f0800a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AllianceMapActivity activity = target;
                AMap map = activity.aMap;
                // aMap can still be null before the map is set up and getMyLocation() null before
                // a first fix; both cases fall through to the loading notice.
                if (map != null && map.getMyLocation() != null) {
                    LatLng latLng = new LatLng(activity.aMap.getMyLocation().getLatitude(),
                            activity.aMap.getMyLocation().getLongitude());
                    // Centres on the fix at zoom 12 with tilt and bearing 0, animated over 1000 ms
                    // with no finish callback.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 12.0F, 0.0F, 0.0F));
                    activity.aMap.animateCamera(cameraUpdate, 1000L, null);
                } else if (!activity.isFinishing()) {
                    AppUtils2.showTimedDialog(activity.context, "地图数据加载中");
                }
            }
        });
    }

    @Override
    public void unbind() {
        AllianceMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_online = null;
        target.txt_free = null;
        target.txt_busy = null;
        target.txt_offline = null;
        target.mMapView = null;

        view7f0800a8.setOnClickListener(null);
        view7f0800a8 = null;
        view7f0800a4.setOnClickListener(null);
        view7f0800a4 = null;
    }
}
