/*
 * Binds HotMapActivity's views in the manner of ButterKnife. It assigns the required views to the
 * activity's public fields and wires two debounced clicks. One opens a range picker built from the
 * activity's distances, handled by HotMapSelectListener. The other animates the camera to the
 * current location. unbind nulls those fields and removes the listeners. A second unbind throws.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.pelbelor.DrivingMeter.data.entity.HotDistance;
import com.pelbelor.drivingmeter.R;

import app.ui.callback.HotMapSelectListener;
import app.util.AppUtils2;

import java.util.ArrayList;

/**
 * HotMapActivity 视图绑定
 */
public class HotMapActivity_ViewBinding implements Unbinder {

    public HotMapActivity target;

    public View selectPositionView;
    public View locationView;

    /**
     * Uses the window's decor view as the root to search for the views.
     */
    public HotMapActivity_ViewBinding(HotMapActivity target) { this(target, target.getWindow().getDecorView()); }

    public HotMapActivity_ViewBinding(final HotMapActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of the wrong type. The description string
        // names the field in that error.
        target.mMapView = Utils.findRequiredViewAsType( source, R.id.map, "field 'mMapView'", MapView.class );
        target.txt_selectPosition = Utils.findRequiredViewAsType( source, R.id.txt_selectPosition, "field 'txt_selectPosition'", TextView.class );
        target.ll_freeCount = Utils.findRequiredViewAsType( source, R.id.ll_freeCount, "field 'll_freeCount'", LinearLayout.class );
        target.txt_freeCount = Utils.findRequiredViewAsType( source, R.id.txt_freeCount, "field 'txt_freeCount'", TextView.class );
        target.rv = Utils.findRequiredViewAsType( source, R.id.rv, "field 'rv'", RecyclerView.class );

        selectPositionView = Utils.findRequiredView( source, R.id.ll_selectPosition, "method 'selectPosition'" );
        selectPositionView.setOnClickListener( new DebouncingOnClickListener() {

            @Override public void doClick(View p0) {
                HotMapActivity activity = target;
                ArrayList<String> titles = new ArrayList<>();
                // The titles keep the same order as activity.distances, so a position in the
                // dialog lines up with an entry in that list.
                for (HotDistance distance : activity.distances) {
                    titles.add(distance.shortTitle);
                }
                AppUtils2.showOptionsDialog(activity.context, true, true, null, titles, new HotMapSelectListener(activity));
            }
        });

        locationView = Utils.findRequiredView( source, R.id.btn_location, "method 'toLocation'" );
        locationView.setOnClickListener( new DebouncingOnClickListener() {

            @Override public void doClick(View p0) {
                HotMapActivity activity = target;
                AMap map = activity.aMap;
                // If the map or a location fix is not available yet, a loading notice is shown
                // instead of moving the camera.
                if (map != null && map.getMyLocation() != null) {
                    LatLng latLng = new LatLng(activity.aMap.getMyLocation().getLatitude(),
                            activity.aMap.getMyLocation().getLongitude());
                    // Zoom 13 with no tilt or bearing, animated over 1000 ms.
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 13.0f, 0.0f, 0.0f));
                    activity.aMap.animateCamera(update, 1000L, null);
                } else if (!activity.isFinishing()) {
                    AppUtils2.showAutoDismissDialog(activity.context, "地图数据加载中");
                }
            }
        });
    }

    @Override
    public void unbind() {
        HotMapActivity target = this.target;

        // Guards against a double unbind, since target is nulled on the first one.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mMapView = null;
        target.txt_selectPosition = null;
        target.ll_freeCount = null;
        target.txt_freeCount = null;
        target.rv = null;

        // The click listeners are detached so the views no longer hold the activity.
        selectPositionView.setOnClickListener(null);
        selectPositionView = null;

        locationView.setOnClickListener(null);
        locationView = null;
    }
}
