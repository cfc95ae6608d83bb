/*
 * Lets a user book a driver from an alliance: it shows a map, takes start and end points, plans a
 * driving route, estimates a price and submits the order. The alliance arrives as JSON in the
 * launching intent. The charge modes load in the background, and their callback receives this
 * activity. Addresses picked elsewhere arrive as LocationEvent posts and feed searchRoute. That
 * method either drops a single marker or starts an asynchronous drive search. Its result is drawn
 * by onDriveRouteSearched and priced through updatePrice and calculatePrice, which write the
 * estimate and mileage into createOrder for submitOrder to send.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResultV2;
import com.amap.api.services.route.DrivePathV2;
import com.amap.api.services.route.DriveRouteResultV2;
import com.amap.api.services.route.RideRouteResultV2;
import com.amap.api.services.route.RouteSearchV2;
import com.amap.api.services.route.WalkRouteResultV2;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.DrivingMeter.data.entity.RuleMode;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;
import com.pelbelor.DrivingMeter.data.network.AllianceChargingService;
import com.pelbelor.DrivingMeter.data.network.AllianceCreateOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.AllianceDriverPopup;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.map.route.DrivingRouteOverlay;
import app.map.route.LatLngConverter;
import app.util.AppUtils2;
import app.alliance.callback.AllianceCreateOrderCallback;
import app.alliance.callback.AllianceCreateOrderLocationListener;
import app.alliance.callback.AllianceChargeModeCallback;
import app.alliance.callback.DriverPopupListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllianceCreateOrderActivity extends BaseActivity implements RouteSearchV2.OnRouteSearchListener {

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;

    @BindView(R.id.route_plan_map)
    public TextureMapView mMapView;

    /**
     * Configured once in onCreate and handed to aMap; kept as a field so the same style object
     * stays reachable after setup.
     */
    public MyLocationStyle myLocationStyle;

    /**
     * Obtained from mMapView in onCreate; every marker, overlay and camera call in this class goes
     * through it, so no map work can run before onCreate.
     */
    public AMap aMap;

    /**
     * Set only when a search returns at least one path, and nulled by resetForm.
     */
    public DriveRouteResultV2 driveRouteResult;
    public DrivePathV2 drivePath;
    /**
     * Holds the chosen start and end coordinates; searchRoute decides what to draw purely from
     * which of these are null.
     */
    public RoutePlanModel routePlan;
    public Alliance alliance;
    /**
     * calculatePrice reads every pricing parameter from here, so it must be assigned before a
     * route result arrives.
     */
    public RuleMode rule;

    @BindView(R.id.txt_sale)
    public TextView txt_sale;

    @BindView(R.id.edit_start)
    public EditText edit_start;

    @BindView(R.id.edit_phone)
    public EditText edit_phone;

    @BindView(R.id.edit_end)
    public EditText edit_end;

    @BindView(R.id.edit_time)
    public EditText edit_time;

    @BindView(R.id.txt_mode)
    public TextView txt_mode;
    @BindView(R.id.ll_mode)
    public QMUIRoundLinearLayout ll_mode;
    @BindView(R.id.bottom_view)
    public QMUILinearLayout mBottomView;
    public AllianceDriverPopup driverPopup;
    /**
     * Read by resetForm to restore the start point, so it must be non-null before that method
     * runs.
     */
    public AMapLocation location;
    /**
     * Kept so searchRoute can remove the previous start marker before adding a new one, avoiding
     * stacked markers.
     */
    public Marker startMarker;
    public Marker endMarker;
    public boolean autoLocate = true;//自动定位开关

    public List<ChargeMode> chargeModes;
    public int modeIndex = -1;
    public AllianceCreateOrder createOrder;
    /**
     * Final multiplier applied after all fees in calculatePrice; the default 1 leaves prices
     * unchanged.
     */
    public float priceRatio = 1;

    @Override
    public void initData() {
        // Without the serialized alliance there is nothing to order from, so the activity closes
        // at once.
        String allianceItem = getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(allianceItem)){
            finish();
            return;
        }

        alliance = GsonUtils.fromJson(allianceItem,Alliance.class);
        routePlan = new RoutePlanModel();
        createOrder = new AllianceCreateOrder();

        // Requests the alliance's charge modes with arguments 0 and 100;
        // AllianceChargeModeCallback handles the reply with this activity.
        ServiceFactory.create(AllianceChargingService.class).all(alliance._id,0,100).enqueue(new AllianceChargeModeCallback(this));
    }


    @Override
    public void initViews() {
        setEventBusEnabled(true);

        // The top bar action opens the alliance's advanced order list, passing both its id and the
        // full alliance JSON.
        setupTopBar("", false, true, "",  view -> {
            Bundle extras = new Bundle();
            extras.putString("alliance_id", alliance._id);
            extras.putString("alliance", GsonUtils.toJson(alliance));
            AppUtils2.startPage(context, AppUtils2.ALLIANCE_ADVANCED_ORDER_LIST, extras);
        });
    }

    /**
     * Formats kilometres to two decimals using US symbols, so the separator is always a dot and
     * Double.parseDouble in updatePrice can read the text. For example, 0.5 formats as ".50",
     * which parses back to 0.5.
     */
    public DecimalFormat distanceFormat = new DecimalFormat("##########.00", DecimalFormatSymbols.getInstance(Locale.US));

    public final void drawRoute(DriveRouteResultV2 driveRouteResult, DrivePathV2 drivePath) {
        // clear also removes startMarker and endMarker, so a drawn route replaces the single-point
        // markers.
        aMap.clear();// 清理地图上的所有覆盖物
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                context, aMap, drivePath,
                driveRouteResult.getStartPos(),
                driveRouteResult.getTargetPos(), null);
        drivingRouteOverlay.lineWidth = 1;
        // The overlay's own markers are hidden; the route line and zoomToSpan framing the whole
        // path are what remain visible.
        drivingRouteOverlay.setMarkersVisible(false);
        drivingRouteOverlay.highlightRoute = true;
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_create_order;
    }

    @Override
    public boolean needsLogin() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long start = System.currentTimeMillis();
        // The view's lifecycle must be forwarded before getMap is called, and onPause, onResume,
        // onSaveInstanceState and onDestroy keep forwarding it below.
        mMapView.onCreate(savedInstanceState);
        Log.d("", System.currentTimeMillis() - start + "");

        aMap = mMapView.getMap();
        aMap.setTrafficEnabled(true);   //显示交通路况
        aMap.showIndoorMap(true);   //显示室内地图
        aMap.getUiSettings().setZoomPosition(1);
        aMap.getUiSettings().setLogoBottomMargin(-150); // 隐藏高德logo
        aMap.setMapType(4);

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(1);
        // The location is refreshed every 10000 ms; each update goes to the listener installed at
        // the end of this method.
        myLocationStyle.interval(10000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        //隐藏地图
        mMapView.setAlpha(0);
        aMap.setOnMyLocationChangeListener(new AllianceCreateOrderLocationListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus so onSelectAddress can no longer be delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }


    /**
     * Chooses its work from which points are set. With only a start it moves the start marker, and
     * with only an end it moves the end marker. With both it starts an asynchronous drive search
     * whose result comes back to onDriveRouteSearched. With neither it does nothing.
     */
    public final void searchRoute() {
        if (null != routePlan.start_latitude && null != routePlan.start_longitude && (routePlan.end_latitude == null || routePlan.end_longitude == null)) {

            if (startMarker != null) {
                startMarker.remove();
            }
            MarkerOptions markerOption = new MarkerOptions();

            markerOption.position(new LatLng(routePlan.start_latitude,routePlan.start_longitude));

            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_start) ));

            startMarker = aMap.addMarker(markerOption);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(startMarker.getPosition()));
        }

        if ((null == routePlan.start_latitude || null == routePlan.start_longitude) && (routePlan.end_latitude != null && routePlan.end_longitude != null)) {
            if (endMarker != null) {
                endMarker.remove();
            }
            MarkerOptions markerOption = new MarkerOptions();

            markerOption.position(new LatLng(routePlan.end_latitude,routePlan.end_longitude));

            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_end)));

            endMarker = aMap.addMarker(markerOption);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(endMarker.getPosition()));
        }


        if (null != routePlan.start_latitude && null != routePlan.start_longitude && (routePlan.end_latitude != null && routePlan.end_longitude != null)) {
            try {

                LatLng startLatLng = new LatLng(routePlan.start_latitude, routePlan.start_longitude);
                LatLng endLatLng = new LatLng(routePlan.end_latitude, routePlan.end_longitude);

                // A new RouteSearchV2 is built per call with this activity as listener, so each
                // result reaches onDriveRouteSearched.
                RouteSearchV2 routeSearchV2 = new RouteSearchV2(this);
                routeSearchV2.setRouteSearchListener(this);
                RouteSearchV2.FromAndTo fromAndTo = new RouteSearchV2.FromAndTo(LatLngConverter.toLatLonPoint(startLatLng), LatLngConverter.toLatLonPoint(endLatLng));
                RouteSearchV2.DriveRouteQuery query = new RouteSearchV2.DriveRouteQuery(
                        fromAndTo, RouteSearchV2.DrivingStrategy.DEFAULT,
                        null, null, "");// 第一个参数表示路径规划的起点和终点，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                // An AMapException from building the search or query is caught, and no route
                // request is made.
                query.setShowFields(31);
                routeSearchV2.calculateDriveRouteAsyn(query);
            } catch (AMapException e) {
            }
        }

    }


    @Override
    public void onBusRouteSearched(BusRouteResultV2 result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResultV2 result, int errorCode) {
        // 1000 is the AMap success code; any other code shows the search-error toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // Only the first returned path is drawn and priced. A non-null empty list falls
                // into neither branch, so nothing is shown.
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    final DrivePathV2 p = driveRouteResult.getPaths()
                            .get(0);
                    drawRoute(driveRouteResult, p);
                    // Passes the distance in metres and the duration cut to an int; calculatePrice
                    // treats that duration as seconds.
                    updatePrice(p.getDistance(), (int) p.getCost().getDuration());
                    // Assigned after pricing, so drivePath always refers to the path whose price
                    // is displayed.
                    drivePath = p;
                } else if (result.getPaths() == null) {
                    Toast.makeText(context, R.string.route_plan_no_result, Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(context, R.string.route_plan_no_result, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, R.string.route_plan_poi_search_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResultV2 result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResultV2 result, int errorCode) {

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddress(LocationEvent locationEvent){
        // A start event overwrites only the start fields and an end event only the end fields;
        // searchRoute then decides whether a marker or a full route is needed.
        if(locationEvent.type == LocationEvent.TYPE_START){
            edit_start.setText(locationEvent.tip.getName());

            routePlan.start_address=locationEvent.tip.getName();
            routePlan.start_latitude=locationEvent.tip.getPoint().getLatitude();
            routePlan.start_longitude=locationEvent.tip.getPoint().getLongitude();

            searchRoute();
        }else if(locationEvent.type == LocationEvent.TYPE_END){
            edit_end.setText(locationEvent.tip.getName());

            routePlan.end_address=locationEvent.tip.getName();
            routePlan.end_latitude=locationEvent.tip.getPoint().getLatitude();
            routePlan.end_longitude=locationEvent.tip.getPoint().getLongitude();

            searchRoute();
        }
    }

    /**
     * Static helper taking the activity explicitly. createOrder.allianceUser and
     * createOrder.charging must be set, since their ids are read unconditionally when the request
     * is built.
     */
    public static void submitOrder(AllianceCreateOrderActivity activity){
        activity.showLoading("");
        JsonObject formParams = new JsonObject();

        // The mobile number is sent only when non-empty; an empty number leaves the key out rather
        // than sending "".
        if(activity.createOrder.mobile != null && activity.createOrder.mobile.length()>0) formParams.addProperty("mobile", activity.createOrder.mobile);
        if(activity.createOrder.start_location !=null){
            JsonObject formLocation = new JsonObject();
            formLocation.addProperty("address",activity.createOrder.start_location.address);
            formLocation.addProperty("latitude",activity.createOrder.start_location.latitude);
            formLocation.addProperty("longitude",activity.createOrder.start_location.longitude);
            // Each location is added as a JSON string, not as a nested object: the inner object is
            // serialized first and stored as text.
            formParams.addProperty("start_location", GsonUtils.getGson().toJson(formLocation));
        }

        if(activity.createOrder.end_location != null){
            JsonObject formLocation = new JsonObject();
            formLocation.addProperty("address",activity.createOrder.end_location.address);
            formLocation.addProperty("latitude",activity.createOrder.end_location.latitude);
            formLocation.addProperty("longitude",activity.createOrder.end_location.longitude);
            formParams.addProperty("end_location", GsonUtils.getGson().toJson(formLocation));
        }
        if(activity.createOrder.service_time!=null) formParams.addProperty("service_time",activity.createOrder.service_time);
        // appraise and mileage are always sent as decimal strings, even when zero after resetForm.
        formParams.addProperty("appraise",Double.toString(activity.createOrder.appraise));
        formParams.addProperty("mileage",Double.toString(activity.createOrder.mileage));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), formParams.toString());
        // The server call is keyed by the alliance, the chosen driver and the charge mode;
        // AllianceCreateOrderCallback handles the reply with this activity.
        ServiceFactory.create(AllianceCreateOrderService.class).create(activity.alliance._id,activity.createOrder.allianceUser._id,activity.createOrder.charging.getId(),body).enqueue(new AllianceCreateOrderCallback(activity));
    }

    public static void resetForm(AllianceCreateOrderActivity activity){
        // An empty or null device address leaves the start field blank; the coordinates below are
        // still taken from the location.
        if(activity.location.getAddress()!=null && activity.location.getAddress().length()>0){
            activity.edit_start.setText(activity.location.getAddress());
        }else{
            activity.edit_start.setText("");
        }

        activity.edit_end.setText("");
        activity.edit_phone.setText("");
        activity.edit_time.setText("");
        activity.txt_sale.setText("0公里，预估0元");

        activity.routePlan.start_latitude = activity.location.getLatitude();
        activity.routePlan.start_longitude = activity.location.getLongitude();
        activity.routePlan.start_address = activity.location.getAddress();

        // Clearing only the end point leaves routePlan in the start-only state, so the next end
        // selection triggers a fresh route search.
        activity.routePlan.end_latitude = null;
        activity.routePlan.end_longitude = null;
        activity.routePlan.end_address = null;

        // Removes the drawn route and both markers; the start marker is then re-added by hand.
        activity.aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();

        markerOption.position(new LatLng(activity.routePlan.start_latitude,activity.routePlan.start_longitude));

        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.amap_start) ));

        activity.startMarker = activity.aMap.addMarker(markerOption);
        activity.aMap.animateCamera(CameraUpdateFactory.newLatLng(activity.startMarker.getPosition()));

        activity.createOrder.appraise=0;
        activity.createOrder.mileage=0;

        activity.driveRouteResult=null;
        activity.drivePath=null;

        // The map clear above already removed this marker, so the stale reference is dropped.
        activity.endMarker=null;
    }

    /**
     *  计算价格
     *  计算规则：
     *  收费方式为按时收费的规则：
     *   总时间(分钟) = costUSec / 60，向上取整
     *   根据总时间计算出总超时的计费单位数量
     *   ceil((总时间-start_initiate_time)/overstep_initiate_time)
     *  超出返程里程的部分另加返程费，最后乘以价格系数
     */
    public final double calculatePrice(double distance,long costUSec){
        // Both branches below compare with strict less-than, so hitting the threshold exactly
        // gives a step of zero and still charges only the initiate price. In time mode,
        // start_initiate_time 30, overstep_initiate_time 10 and 2500 seconds give ceil(41.67)=42
        // minutes. The step is ceil(12/10)=2, so the price is initiate_price plus 2 ×
        // overstep_initiate_time_price.
        double price = 0;
        double distanceKM = distance / 1000;

        // Any mode other than "time" is priced by mileage.
        if(rule.mode.equals("time")){    //按时收费
            int costMin = (int) Math.ceil(costUSec / 60.0);
            if(costMin < rule.start_initiate_time){  //开始时间之内
                price = rule.initiate_price;
            }else{    //超出时间
                double step = Math.ceil((double) (costMin-rule.start_initiate_time) / rule.overstep_initiate_time);
                price = rule.initiate_price + (step * rule.overstep_initiate_time_price);
            }

        }else{      //按里程收费
            if(distanceKM < rule.initiate_mileage){
                price = rule.initiate_price;
            }else{
                // For example, 12500 m is 12.5 km; with initiate_mileage 10 and overstep_mileage
                // 2, the step is ceil(1.25)=2.
                double step = Math.ceil((distanceKM - rule.initiate_mileage) / rule.overstep_mileage);
                price = rule.initiate_price + (step * rule.overstep_mileage_price);
            }
        }

        double opFee = 0;

        // The return fee applies only to distance beyond return_fee_mileage, and only when its
        // step price is positive. For example, 25 km over a 20 km allowance in 3 km steps is
        // ceil(5/3)=2 steps, rounded to two decimals.
        double returnFee = distanceKM - rule.return_fee_mileage;
        if(returnFee>0 && rule.return_fee_overstep_price>0) opFee = AppUtils2.roundTwoDecimals( Math.ceil(returnFee / rule.return_fee_overstep_mileage) * rule.return_fee_overstep_price );
        price = price + opFee;

        // The ratio scales the base price and the return fee together.
        price *= priceRatio;

        return price;
    }

    public final void updatePrice(double distance,long costMSec){
        // Prices the route and then stores both the estimate and the mileage on createOrder, which
        // is where submitOrder reads them.
        double price = calculatePrice(distance,costMSec);

        String text = AppUtils2.formatDistance((int) distance).concat(""+"".concat(String.format("",price)).concat(""));

        txt_sale.setText(text);

        createOrder.appraise = price;
        // Mileage is kept in kilometres with two decimals. For example, 12340 m becomes 12.34,
        // while a zero distance is stored as 0 directly.
        if(distance!=0){
            createOrder.mileage = Double.parseDouble(distanceFormat.format(distance/1000));
        }else{
            createOrder.mileage = 0;
        }

    }

    /**
     * Builds a fresh popup on each call, and it is destroyed on dismiss; the driver choice comes
     * back through DriverPopupListener with this activity.
     */
    public static void showDriverPopup(AllianceCreateOrderActivity activity,List allianceUsers){
        if(activity.driverPopup!=null) activity.driverPopup = null;
        activity.driverPopup = new AllianceDriverPopup(activity.context,allianceUsers);
        activity.driverPopup.setSelectTemplateListener(new DriverPopupListener(activity));
        new XPopup.Builder(activity.context)
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(activity.driverPopup)
                .show();
    }
}
