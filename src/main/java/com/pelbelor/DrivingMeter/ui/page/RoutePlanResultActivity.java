/*
 * Shows a driving route search result on an AMap map, with a bottom sheet listing up to three
 * alternative paths, each with its distance, duration and estimated fare. initData reads the start
 * and end points from the intent's JSON extra and loads the fare rule and price multiplier.
 * onCreate configures the map, the location style, the orientation sensor and the bottom sheet.
 * When onDriveRouteSearched receives paths, it draws and details the first one and fills the path
 * rows through showPrice. Tapping a row calls selectPath, which redraws the map and the step list
 * for that index from the shared driveRouteResult.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.route.BusRouteResultV2;
import com.amap.api.services.route.DrivePathV2;
import com.amap.api.services.route.DriveRouteResultV2;
import com.amap.api.services.route.RideRouteResultV2;
import com.amap.api.services.route.RouteSearchV2;
import com.amap.api.services.route.WalkRouteResultV2;
import com.blankj.utilcode.util.GsonUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.DrivingMeter.data.entity.RuleMode;
import com.pelbelor.DrivingMeter.ui.adapter.DrivePathAdapter;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.behavior.NoAnchorBottomSheetBehavior;
import com.pelbelor.drivingmeter.R;

import app.map.route.DrivingRouteOverlay;
import app.ui.callback.MyLocationListener;
import app.ui.callback.RoutePlanSheetCallback;
import app.ui.sheet.DelayedScrollRunnable;
import app.util.AppUtils2;
import app.util.ChargeModeStore;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆轨迹规划
 */
public class RoutePlanResultActivity extends BaseActivity implements RouteSearchV2.OnRouteSearchListener {

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.route_plan_map)
    public TextureMapView mMapView;
    @BindView(R.id.sheet_head_layout)
    public LinearLayout mSheetHeadLayout;
    @BindView(R.id.route_plan_poi_title)
    public TextView mPoiTitleText;
    @BindView(R.id.bottom_sheet)
    public NestedScrollView mNesteScrollView;
    @BindView(R.id.route_plan_poi_desc)
    public TextView mPoiDescText;
    @BindView(R.id.route_plan_poi_detail_layout)
    public LinearLayout mPoiDetailLayout;
    @BindView(R.id.path_detail_recyclerView)
    public RecyclerView mPathDetailRecView;
    @BindView(R.id.path_detail_traffic_light_text)
    public TextView mPathTipsText;
    @BindView(R.id.path_layout)
    public LinearLayout mPathLayout;
    @BindView(R.id.path_layout1)
    public LinearLayout mPathLayout1;
    @BindView(R.id.path_layout2)
    public LinearLayout mPathLayout2;
    /**
     * The mPathDurText fields receive the combined distance and duration text, while the
     * mPathDisText fields receive the fare from showPrice; suffixes none, 1 and 2 match path
     * indexes 0, 1 and 2.
     */
    @BindView(R.id.path_general_time)
    public TextView mPathDurText;
    @BindView(R.id.path_general_time1)
    public TextView mPathDurText1;
    @BindView(R.id.path_general_time2)
    public TextView mPathDurText2;
    @BindView(R.id.path_general_distance)
    public TextView mPathDisText;
    @BindView(R.id.path_general_distance1)
    public TextView mPathDisText1;
    @BindView(R.id.path_general_distance2)
    public TextView mPathDisText2;


    public SensorManager sensorManager;
    public AMap aMap;
    public MyLocationStyle myLocationStyle;
    public LatLng startLatLng, endLatLng;
    /**
     * Holds the last successful route result; selectPath reads its paths, so it must be set by
     * onDriveRouteSearched before a row tap is dispatched.
     */
    public DriveRouteResultV2 driveRouteResult;
    public NoAnchorBottomSheetBehavior bottomSheetBehavior;
    public DrivePathAdapter drivePathAdapter;
    @BindView(R.id.navi_start_btn_1)
    public TextView mNaviText;
    @BindView(R.id.navi_start_btn)
    public Button mNaviBtn;

    /**
     * Fare rule built in initData from the current charge mode; showPrice reads its mode, start
     * and overstep fields.
     */
    public RuleMode ruleMode;
    /**
     * Multiplier applied to the whole fare in showPrice; it is 0 when no create-order config is
     * stored, which makes every shown price 0.0.
     */
    public float floatingPrice; //浮动价格


    /**
     * While true, onViewclik drops every click before dispatching it; it starts out true.
     */
    public boolean clickLocked = true;

    /**
     * Static accessor for the context field inherited from BaseActivity, used by the anonymous top
     * bar listener.
     */
    public static Context getActivityContext(RoutePlanResultActivity activity) {
        return activity.context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_plan_result;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    /**
     * Sets up the top bar with the route plan title and a right-side action that opens page 8
     * through AppUtils2.startPage.
     */
    @Override
    public void initViews() {
        setupTopBar(getString(R.string.route_plan_title), false, true, getString(R.string.route_plan_text_current_rule2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils2.startPage(getActivityContext(RoutePlanResultActivity.this), 8, null);
                    }
                });
    }


    /**
     * Rebuilds the start and end points from the JSON passed under the route_plan extra. An absent
     * or empty extra shows an error toast and finishes the activity before any pricing field is
     * set. Otherwise ruleMode comes from the stored charge mode, and floatingPrice falls back to 0
     * when no CreateOrderConfig is stored.
     */
    @Override
    public void initData() {
        String json = getIntent().getStringExtra("route_plan");
        if (json == null || json.length() <= 0) {
            showToast(getString(R.string.route_plan_error3));
            finish();
            return;
        }
        RoutePlanModel planModel = GsonUtils.fromJson(json, RoutePlanModel.class);

        startLatLng = new LatLng(planModel.start_latitude, planModel.start_longitude);
        endLatLng = new LatLng(planModel.end_latitude, planModel.end_longitude);

        ruleMode = RuleMode.buildRuleMode(ChargeModeStore.getCurrentChargeMode());

        CreateOrderConfig createOrderConfig = ChargeModeStore.getCreateOrderConfig();
        if (createOrderConfig != null) {
            floatingPrice = createOrderConfig.getFloatingPrice();
        } else {
            floatingPrice = 0f;
        }
    }

    /**
     * mMapView is used right after super.onCreate returns, so the views must already be bound by
     * then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Times mMapView.onCreate and logs the elapsed milliseconds under the dev tag.
        long s = System.currentTimeMillis();
        mMapView.onCreate(savedInstanceState);
        long e = System.currentTimeMillis();
        Log.d("dev", (e - s) + "ms");


        aMap = mMapView.getMap();
        // Turns on the traffic and indoor layers; the zoom control position, the logo margin and
        // the map type are passed as raw int values.
        aMap.setTrafficEnabled(true);
        aMap.showIndoorMap(true);
        aMap.getUiSettings().setZoomPosition(1);
        aMap.getUiSettings().setLogoBottomMargin(-150);
        aMap.setMapType(4);
        // Gives the location marker a transparent accuracy circle with no stroke; location type 1
        // and interval 10000 are handed to AMap as they are.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(10000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        // The map view starts fully transparent, and location changes go to a MyLocationListener
        // that holds this activity.
        mMapView.setAlpha(0);
        aMap.setOnMyLocationChangeListener(new MyLocationListener(this));


        // Registers the orientation sensor at UI rate; onDestroy unregisters the same listener
        // object, so sensorListener must not be replaced.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, // 监听器
                sensorManager.getDefaultSensor
                        (Sensor.TYPE_ORIENTATION), // 传感器类型
                SensorManager.SENSOR_DELAY_UI); // 传感器事件传递的频度

        // The sheet must sit directly in a CoordinatorLayout and carry a
        // NoAnchorBottomSheetBehavior; if either check fails, onCreate throws
        // IllegalArgumentException.
        ViewGroup.LayoutParams params = mNesteScrollView.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (!(behavior instanceof NoAnchorBottomSheetBehavior)) {
                throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
            } else {
                bottomSheetBehavior = ((NoAnchorBottomSheetBehavior) behavior);
                // 将底部面板切换到折叠状态（4）
                if (bottomSheetBehavior.state != 4) {
                    // With no view reference yet, only the state field is set. If the attached
                    // sheet has a layout pass pending, the settle is posted so it runs after
                    // layout; otherwise the settling animation starts at once. If the referenced
                    // view is gone, nothing changes.
                    WeakReference<?> sheetRef = bottomSheetBehavior.viewRef;
                    if (sheetRef == null) {
                        bottomSheetBehavior.state = 4;
                    } else {
                        View sheet = (View) sheetRef.get();
                        if (sheet != null) {
                            ViewParent parent = sheet.getParent();
                            if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(sheet)) {
                                sheet.post(new DelayedScrollRunnable(bottomSheetBehavior, sheet, 4));
                            } else {
                                bottomSheetBehavior.startSettlingAnimation(sheet, 4);
                            }
                        }
                    }
                }
                // measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural
                // height, which becomes the collapsed peek height.
                mSheetHeadLayout.measure(0, 0);
                bottomSheetBehavior.setPeekHeight(mSheetHeadLayout.getMeasuredHeight());
            }
        } else {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }

        bottomSheetBehavior.callback = new RoutePlanSheetCallback(this);

        // The step list scrolls vertically; its adapter is only attached once a route result
        // arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mPathDetailRecView.setLayoutManager(linearLayoutManager);
    }

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {

        }
    };

    /**
     * Forwards each lifecycle event to mMapView, which needs onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy from its host; onDestroy also calls EventBus unregister
     * and removes the orientation listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Handles the driving route search result. Only status code 1000 counts as success; any other
     * code shows the search error toast, and a null result or a null path list shows the no-result
     * toast.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResultV2 result, int i) {
        if (i == 1000) {
            if (result != null && result.getPaths() != null) {
                // A non-null but empty path list shows the no-result message.
                if (result.getPaths().size() > 0) {
                    // Hides the POI detail panel and shows the sheet; the tips text stays hidden
                    // until its traffic light count is set below.
                    mPoiDetailLayout.setVisibility(View.GONE);
                    mPathTipsText.setVisibility(View.GONE);
                    mNesteScrollView.setVisibility(View.VISIBLE);

                    // Kept so that later row taps in selectPath switch among these same paths.
                    driveRouteResult = result;

                    // Path 0 is the default selection: its steps fill the list, its traffic light
                    // count fills the tip, and it is drawn and highlighted.
                    DrivePathV2 drivePath = driveRouteResult.getPaths().get(0);

                    drivePathAdapter = new DrivePathAdapter(context, drivePath.getSteps());
                    mPathDetailRecView.setAdapter(drivePathAdapter);

                    mPathDetailRecView.setVisibility(View.VISIBLE);
                    mPathTipsText.setText(getString(R.string.route_plan_path_traffic_lights, drivePath.getCost().getTrafficLights() + ""));
                    mPathTipsText.setVisibility(View.VISIBLE);

                    drawRoute(driveRouteResult, drivePath);

                    highlightPathLayout(0);

                    // Fills at most three rows, and paths after index 2 are ignored. Each pass
                    // resets all three visibilities, so the last pass decides: with two paths, j=0
                    // hides rows 1 and 2, then j=1 shows row 1 and leaves row 2 hidden.
                    for (int j = 0; j < driveRouteResult.getPaths().size(); j++) {
                        DrivePathV2 drivePathV2 = driveRouteResult.getPaths().get(j);

                        // Duration and distance are cut to int before formatting, but the price
                        // uses the unrounded distance in meters.
                        String duration = AppUtils2.formatDuration((int) drivePathV2.getCost().getDuration());
                        String distance = AppUtils2.formatDistance((int) drivePathV2.getDistance());

                        if (j == 0) {
                            mPathDurText.setText(distance + " " + duration);
                            mPathLayout.setVisibility(View.VISIBLE);
                            mPathLayout1.setVisibility(View.GONE);
                            mPathLayout2.setVisibility(View.GONE);
                            showPrice(drivePathV2.getDistance(), (int) drivePathV2.getCost().getDuration(), mPathDisText);
                        } else if (j == 1) {
                            mPathDurText1.setText(distance + " " + duration);
                            mPathLayout.setVisibility(View.VISIBLE);
                            mPathLayout1.setVisibility(View.VISIBLE);
                            mPathLayout2.setVisibility(View.GONE);
                            showPrice(drivePathV2.getDistance(), (int) drivePathV2.getCost().getDuration(), mPathDisText1);
                        } else if (j == 2) {
                            mPathDurText2.setText(distance + " " + duration);
                            mPathLayout.setVisibility(View.VISIBLE);
                            mPathLayout1.setVisibility(View.VISIBLE);
                            mPathLayout2.setVisibility(View.VISIBLE);
                            showPrice(drivePathV2.getDistance(), (int) drivePathV2.getCost().getDuration(), mPathDisText2);
                        }
                    }


                    // Re-measures the header after its texts have changed, so the peek height fits
                    // the filled rows.
                    mSheetHeadLayout.measure(0, 0);
                    bottomSheetBehavior.setPeekHeight(mSheetHeadLayout.getMeasuredHeight());
                } else {
                    Toast.makeText(context, R.string.route_plan_no_result, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, R.string.route_plan_no_result, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, R.string.route_plan_poi_search_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes the fare for one path and writes it to textView with one decimal, followed by 元.
     * distance is in meters and cost in seconds. In time mode the seconds round up to whole
     * minutes, and a count at or below start_initiate_time adds only initiate_price, since
     * equality gives ceil(0) = 0 extra blocks. Any other mode charges by kilometers in the same
     * way against initiate_mileage.
     */
    public final void showPrice(double distance, long cost, TextView textView) {
        double distanceKm = distance / 1000;
        double price = 0;
        if (ruleMode.mode.equals("time")) {
            //计费按时长收费，按分钟取整
            int periodInt = (int) Math.ceil(cost / 60.0);
            if (periodInt < ruleMode.start_initiate_time) {
                price += ruleMode.initiate_price;
            } else {
                price += ruleMode.initiate_price + Math.ceil((double) (periodInt - ruleMode.start_initiate_time) / ruleMode.overstep_initiate_time) * ruleMode.overstep_initiate_time_price;
            }
        } else {
            //按里程收费
            //起价里程不足
            if (distanceKm < ruleMode.initiate_mileage) {
                price += ruleMode.initiate_price;
            } else {
                // Example: 12300 m is 12.3 km; with initiate_mileage 5 and overstep_mileage 2,
                // ceil(7.3 / 2) = 4 blocks of overstep_mileage_price are added.
                price += ruleMode.initiate_price + Math.ceil((double) (distanceKm - ruleMode.initiate_mileage) / ruleMode.overstep_mileage) * ruleMode.overstep_mileage_price;
            }
        }

        double returnFee = 0;

        // The return fee applies only when the distance exceeds return_fee_mileage and its block
        // price is positive; it is counted in blocks of return_fee_overstep_mileage and then
        // passed through roundTwoDecimals.
        if ((distanceKm - ruleMode.return_fee_mileage > 0) && ruleMode.return_fee_overstep_price > 0) {
            //额外收费
            returnFee = AppUtils2.roundTwoDecimals(Math.ceil((double) (distanceKm - ruleMode.return_fee_mileage) / ruleMode.return_fee_overstep_mileage) * ruleMode.return_fee_overstep_price);
        }


        price += returnFee;

        // The multiplier scales the base fare and the return fee together; for example, 30 with a
        // multiplier of 1.2 shows 36.0.
        price = price * floatingPrice;

        // %.1f uses the default locale, so the decimal separator follows the device settings.
        textView.setText(String.format("%.1f", price) + " 元");
    }

    /**
     * Switches the sheet and the map to the path at position. driveRouteResult must be non-null
     * and position a valid index into its paths, or the lookup throws.
     */
    public final void selectPath(int position) {
        mPathTipsText.setText(getString(R.string.route_plan_path_traffic_lights, ((DrivePathV2) driveRouteResult.getPaths().get(position)).getCost().getTrafficLights() + ""));
        mPathDetailRecView.setAdapter(new DrivePathAdapter(context, ((DrivePathV2) driveRouteResult.getPaths().get(position)).getSteps()));
        drawRoute(driveRouteResult, driveRouteResult.getPaths().get(position));
        highlightPathLayout(position);
    }

    /**
     * Gives the selected row the select background and the other two the plain one; a position
     * outside 0 to 2 leaves all backgrounds unchanged.
     */
    public final void highlightPathLayout(int position) {
        if (position == 0) {
            mPathLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general_select));
            mPathLayout1.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general));
            mPathLayout2.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general));
        } else if (position == 1) {
            mPathLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general));
            mPathLayout1.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general_select));
            mPathLayout2.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general));
        } else if (position == 2) {
            mPathLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general));
            mPathLayout1.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general));
            mPathLayout2.setBackground(getResources().getDrawable(R.drawable.shape_bg_drive_general_select));
        }
    }

    /**
     * aMap.clear removes every overlay, including the previous route, so switching paths replaces
     * the drawn route rather than stacking a new one on it. The overlay takes its start and target
     * from the result, not from the path, and is drawn as an opaque colorful line without node
     * icons before the camera zooms to its span.
     */
    public final void drawRoute(DriveRouteResultV2 result, DrivePathV2 drivePath) {
        aMap.clear();// 清理地图上的所有覆盖物
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(context, aMap,
                drivePath,
                result.getStartPos(),
                result.getTargetPos(),
                null);
        drivingRouteOverlay.lineAlpha = 1.0f;
        drivingRouteOverlay.setNodeIconVisible(false);
        drivingRouteOverlay.colorfulLine = true;
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
    }


    @Override
    public void onBusRouteSearched(BusRouteResultV2 busRouteResultV2, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResultV2 rideRouteResultV2, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResultV2 walkRouteResultV2, int i) {

    }


    @OnClick({
            R.id.path_layout, R.id.path_layout1, R.id.path_layout2,
            R.id.navi_start_btn, R.id.navi_start_btn_1
    })
    public void onViewclik(View view) {
        if (clickLocked) {
            return;
        }

        // Each path row maps to the path index it displays.
        switch (view.getId()) {
            case R.id.path_layout:
                selectPath(0);
                break;
            case R.id.path_layout1:
                selectPath(1);
                break;
            case R.id.path_layout2:
                selectPath(2);
                break;
        }
    }

}
