/*
 * Shows a heat map of recent orders around the device location on an AMap view. initData loads the
 * selectable ranges from HotDistance.all and checks paid-VIP status through UserService. Once that
 * check completes, it queries orders for the first range. Non-VIP queries are limited by a free
 * count stored with SPUtils under a key per user and per day. queryHotOrders, updateFreeCount and
 * showHeatmap are static helpers that take the activity. showHeatmap replaces the map contents
 * with a tile overlay drawn with the shared gradient. The map lifecycle callbacks are forwarded to
 * the MapView.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.entity.HotDistance;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.core.AppSettings;
import app.toast.DateUtils;
import app.ui.adapter.HtmlTextAdapter;
import app.ui.callback.HotMapCallback;
import app.ui.callback.HotPositionCallback;
import app.util.AppUtils2;
import app.util.LocalStore;

import app.network.ServiceFactory;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 热区地图 Activity
 */
public class HotMapActivity extends BaseActivity {

    /**
     * These fields are assigned by HotMapActivity_ViewBinding and set back to null on unbind.
     */
    @BindView( R.id.map )
    public MapView mMapView;
    @BindView( R.id.txt_selectPosition )
    public TextView txt_selectPosition;
    @BindView( R.id.ll_freeCount )
    public LinearLayout ll_freeCount;
    @BindView( R.id.txt_freeCount )
    public TextView txt_freeCount;
    @BindView( R.id.rv )
    public RecyclerView rv;

    /**
     * 地图对象
     */
    public AMap aMap;
    /**
     * 我的位置风格和位置信息显示
     */
    public MyLocationStyle locationStyle;

    /**
     * Starts false, so queryHotOrders applies the free-count limit until this is set to true.
     */
    public boolean paidVip = false;

    /**
     * 业务数据
     */
    public ArrayList<HotDistance> distances;
    /**
     * 当前选择的点
     */
    public HotDistance selectedDistance;
    /**
     * 热区图层
     */
    public TileOverlay heatmapOverlay;

    @Override public int getLayoutId() { return R.layout.activity_hot_map; }

    @Override public boolean needsLogin() { return true; }

    // 布局初始化
    @Override public void initViews() { setTopBar("出单热区",false,true); }
    // 配置数据
    @Override public void initData() {
        // Without a known location nothing is loaded, because queryHotOrders reads the coordinates
        // from that location.
        if (AppSettings.getInstance().location == null) return;

        distances = HotDistance.all();
        // The first range is the default selection, so HotDistance.all must return at least one
        // entry.
        HotDistance homePoint = distances.get(0);
        txt_selectPosition.setText(homePoint.title);

        ArrayList<String> tips = new ArrayList<>();
        tips.add("<b>欢迎进入24小时出单热区，实时展示周边产生的订单。您可在顶部选择要观看的地域范围</b>");
        positionAdapter = new HtmlTextAdapter(R.layout.item_hot_position, tips);
        rv.setAdapter(positionAdapter);

        // Once the VIP state is known, the default range is queried.
        PaidVipListener listener = new PaidVipListener() {
            // The first query waits for the VIP check, so that paidVip is settled before the free
            // count is tested.
            @Override public void onVipChecked() { queryHotOrders(HotMapActivity.this, homePoint.value); }
        };
        ServiceFactory.create(UserService.class).isPaidVip().enqueue(new HotMapCallback(this, listener));
    }

    public HtmlTextAdapter positionAdapter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is used right after super.onCreate, so it must already be bound by then.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // A negative bottom margin moves the map logo out of view when the stored flag is off.
        if (!LocalStore.isShowMapLogo()) { aMap.getUiSettings().setLogoBottomMargin(-150); }
        aMap.setMyLocationEnabled(true);
        aMap.setMaxZoomLevel(15.0f);

        locationStyle = new MyLocationStyle();
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.strokeWidth(0);
        // The location is refreshed every 30000 ms, that is, every 30 seconds.
        locationStyle.interval(30000);
        locationStyle.myLocationType(1);
        aMap.setMyLocationStyle(locationStyle);

        if (AppSettings.getInstance().location != null) {
            LatLng location = new LatLng(
                AppSettings.getInstance().location.getLatitude(), AppSettings.getInstance().location.getLongitude());
            // Centres the map on the last known location at zoom 13, below the maximum of 15.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13.0f));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The heat overlay is removed before the MapView itself is destroyed.
        if (heatmapOverlay != null) heatmapOverlay.remove();
        mMapView.onDestroy();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    public static void queryHotOrders(HotMapActivity activity, String selectedShortTitle) {
        // Blocks only non-VIP users whose count for today is 0. A VIP user always queries.
        if (!activity.paidVip && activity.getFreeCount() == 0) {
            if (!activity.isFinishing()) AppUtils2.showTimedDialog(activity.context, "免费次数已用完");
        } else {
            double lat = AppSettings.getInstance().location.getLatitude();
            double lng = AppSettings.getInstance().location.getLongitude();
            // When no range title is given, the city name is sent as the distance instead.
            String distance = selectedShortTitle == null ? AppSettings.getInstance().getCityName() : null;
            activity.showLoading("");
            ApiClient.getInstance().getApiService()
                .create(MileageOrderService.class).hotPositionOrder(lat, lng, selectedShortTitle, distance)
                .enqueue(new HotPositionCallback(activity));
        }
    }

    public int getFreeCount() {
        // The per-day key wins. If it is missing, the value under HOT_MAP_FREE_COUNT is used, and
        // failing that 3.
        return SPUtils.getInstance().getInt(getFreeCountKey(), SPUtils.getInstance().getInt("HOT_MAP_FREE_COUNT", 3));
    }
    
    public static void updateFreeCount(HotMapActivity activity) {
        // Decrements and clamps at zero. For example, 3 stored becomes 2, and 0 stays 0.
        int freeCount = activity.getFreeCount() - 1;
        if (freeCount < 0) freeCount = 0;
        SPUtils.getInstance().put(activity.getFreeCountKey(), freeCount);
        activity.txt_freeCount.setText("今日可查看" + freeCount + "次");
    }

    /**
     * 获取需要进行统计的key值
     *
     * @return key
     */
    public final String getFreeCountKey() { return AppUtils2.getCurrentUser().get_id() + "-" + DateUtils.formatNow("yyyyMMdd") + "HOT_MAP_COUNT"; }
    
    public Timer refreshTimer;

    public static void showHeatmap(HotMapActivity activity, ArrayList<LatLng> latlngs) {
        // clear wipes everything drawn on the map. An empty or null list therefore leaves the map
        // blank.
        activity.aMap.clear();
        if (activity.heatmapOverlay != null) activity.heatmapOverlay.remove();
        if (latlngs == null || latlngs.size() == 0) return;
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        builder.data(latlngs).gradient(gradient);
        HeatmapTileProvider heatmapTileProvider = builder.build();
        TileOverlayOptions overlayOptions = new TileOverlayOptions();
        overlayOptions.tileProvider(heatmapTileProvider);
        activity.heatmapOverlay = activity.aMap.addTileOverlay(overlayOptions);
    }

    /**
     * GRADIENT_COLORS must keep the same length as GRADIENT_STOPS, which is five. The lowest
     * density starts fully transparent and the highest ends red.
     */
    public static final int[] GRADIENT_COLORS = {
        Color.argb(0, 0, 255, 255),
        Color.argb(170, 0, 255, 0),

        Color.rgb(125, 191, 0),
        Color.rgb(185, 71, 0),
        Color.rgb(255, 0, 0)

    };
    public static final float[] GRADIENT_STOPS = { 0.0f, 0.1f, 0.2f, 0.6f, 1f };
    public static final Gradient gradient = new Gradient(GRADIENT_COLORS, GRADIENT_STOPS);

    public interface PaidVipListener {
        void onVipChecked();
    }
}
