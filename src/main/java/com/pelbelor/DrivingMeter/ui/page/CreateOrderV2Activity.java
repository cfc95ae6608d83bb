/*
 * Lets a driver pick a start and a destination on an AMap map, plans driving routes between them,
 * prices each route from the current charge mode, and submits a metered order. Address picks
 * arrive as LocationEvent messages. onSelectAddress stores them in routePlan and calls
 * updateRouteMarkers, which places a marker while only one end is known and starts an asynchronous
 * drive-route search once both ends are known. onDriveRouteSearched stores the result, draws every
 * path with the first one highlighted, and fills the route list, taking each price from
 * calculatePrice with the rule and orderConfig set up in initData. submitOrder posts the order
 * and, on success, saves the returned id and opens the driving page that matches the chosen style.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.FloatPriceMode;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.DrivingMeter.data.entity.RuleMode;
import com.pelbelor.DrivingMeter.data.entity.SimpleRouterInfo;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;
import com.pelbelor.DrivingMeter.data.network.ChargingService;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.TemplatesPopup;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.util.LocalStore;
import app.core.ApiClient;
import app.core.AppSettings;
import app.map.route.DrivingRouteOverlay;
import app.map.route.LatLngConverter;
import app.toast.audio.AudioPlayer;
import app.ui.adapter.RouterInfoAdapter;
import app.ui.callback.ChargeModeListCallback;
import app.ui.callback.CreateOrderSaveCallback;
import app.ui.callback.MyLocationChangeListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 计价订单
 */
public class CreateOrderV2Activity extends BaseActivity implements RouteSearchV2.OnRouteSearchListener {
    @BindView(R.id.bottom_view)
    public QMUILinearLayout mBottomView;
    @BindView(R.id.route_plan_map)
    public TextureMapView mMapView;
    /**
     * Map controller taken from mMapView in onCreate. It is null until then, so no method that
     * uses it may run earlier.
     */
    public AMap aMap;
    public MyLocationStyle myLocationStyle;
    /**
     * Last successful route search. It is null until the first result arrives, which
     * updateRouteList checks for.
     */
    public DriveRouteResultV2 driveRouteResult;
    /**
     * Start and end picked by the user. Each coordinate stays null until its address is chosen,
     * and updateRouteMarkers reads which ones are null to decide what to do.
     */
    public RoutePlanModel routePlan;
    @BindView(R.id.edit_start)
    public EditText edit_start;
    @BindView(R.id.edit_end)
    public EditText edit_end;
    /**
     * Pricing parameters built from chargeMode in initData. calculatePrice reads only these and
     * the floating price.
     */
    public RuleMode rule;
    @BindView(R.id.edit_phone)
    public EditText edit_phone;

    @BindView(R.id.ll_mode)
    public QMUIRoundLinearLayout ll_mode;
    @BindView(R.id.txt_mode)
    public TextView txt_mode;

    @BindView(R.id.txt_float_price)
    public TextView txt_float_price;

    @BindView(R.id.txt_sale) public TextView txt_sale;

    DecimalFormat decimalFormat = new DecimalFormat("##########.00");

    public TemplatesPopup templatesPopup;
    @BindView(R.id.rv_route)
    public RecyclerView rv_route;
    public ChargeMode chargeMode;
    /**
     * Index into driveRouteResult's paths of the highlighted route. It is reset to 0 on each new
     * search result, and drawPaths and updateRouteList use it to mark that route.
     */
    public  int selectedPathIndex;

    /**
     * Selectable price multipliers. initData matches the stored floating price against their
     * values to pick the label.
     */
    public ArrayList<FloatPriceMode> floatPriceModes = FloatPriceMode.all();
    public List<ChargeMode>  chargeModes;



    

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_order_v2;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        setEventBusEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the default EventBus stops address events from arriving once the
        // activity is gone. The map view is destroyed after that, because AMap requires its
        // lifecycle calls to be forwarded.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }

    /**
     * Order settings loaded from ChargeModeStore and written back with the new order id after a
     * successful submit. calculatePrice multiplies by its floating price.
     */
    public CreateOrderConfig orderConfig;
    @Override
    public void initData() {
        // A fresh plan each time, so no coordinates carry over from an earlier order.
        routePlan = new RoutePlanModel();
        orderConfig = ChargeModeStore.getCreateOrderConfig();
        // The id and phone are reset so that a stored config from a previous order carries none of
        // that order's identity into this one.
        orderConfig.setOrderId("");
        orderConfig.setPhone("");
        // Mileage adjustment is on only when both the app setting and the local show flag are
        // true.
        orderConfig.setAdjust_mileage(AppSettings.getInstance().isAdjustEnabled() && LocalStore.isAdjustShow());
        orderConfig.setAdjust_mileage_bl(AppSettings.getInstance().isAdjustBlEnabled() && LocalStore.isAdjustBlShow());
        orderConfig.setTTSEnable(AppSettings.getInstance().isTtsEnabled());


        chargeMode= ChargeModeStore.getCurrentChargeMode();
        rule = RuleMode.buildRuleMode(chargeMode);

        txt_mode.setText(chargeMode.getName());

        // Picks the first multiplier whose value equals the stored floating price exactly. If none
        // matches, the label keeps whatever text it had.
        for (int i=0;i<floatPriceModes.size();i++){
            FloatPriceMode floatPriceMode = floatPriceModes.get(i);
            if (floatPriceMode.value == orderConfig.getFloatingPrice()){
                txt_float_price.setText(floatPriceMode.title);
                break;
            }

        }


        // The charge mode list loads asynchronously, and its callback holds this activity.
        ServiceFactory.createService(ChargingService.class).all().enqueue(new ChargeModeListCallback(this));


        // The loading indicator stays up until something dismisses it. The user-info request below
        // reports to CreateOrderSaveCallback.
        showLoading("");

        ApiClient.getInstance().getApiService().create(UserService.class).userInfo().enqueue(new CreateOrderSaveCallback(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        long st= System.currentTimeMillis();
        // AMap needs the map view's onCreate with the saved state before getMap and the other
        // lifecycle calls.
        mMapView.onCreate(savedInstanceState);
        long end=System.currentTimeMillis();
        Log.d("", (end-st)+"");
        aMap = mMapView.getMap();
        aMap.setTrafficEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomPosition(1);
        aMap.getUiSettings().setLogoBottomMargin(-150);
        aMap.setMapType(4);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(0);//设置定位蓝点精度圈的边框宽度的方法。
        // Location refresh interval of 10,000 ms, that is, every 10 seconds.
        myLocationStyle.interval(10 * 1000);


        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        mMapView.setAlpha(0);

        // Location changes go to a listener that holds this activity.
        aMap.setOnMyLocationChangeListener(new MyLocationChangeListener(this));
    }

    /**
     * The action depends on which coordinates are set. With only the start set, a start marker is
     * placed; with only the end set, an end marker is placed. Each new marker replaces its earlier
     * one and the camera pans to it. With both ends set, no marker is added here; instead a
     * default-strategy drive search starts, and its result arrives later in onDriveRouteSearched.
     */
    public final void updateRouteMarkers(){

        if(routePlan.start_latitude!=null && routePlan.start_longitude!=null && (routePlan.end_latitude==null ||routePlan.end_longitude==null)){
            if(startMarker!=null){
                startMarker.remove();
            }
            MarkerOptions startMarkerOptions = new MarkerOptions();
            startMarkerOptions.position(new LatLng(routePlan.start_latitude,routePlan.start_longitude));
            startMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_start)));
            startMarker = aMap.addMarker(startMarkerOptions);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(startMarker.getPosition()));
        }else if(routePlan.start_latitude!=null && routePlan.start_longitude!=null){

        }else if(routePlan.end_latitude!=null && routePlan.end_longitude!=null){
            if(endMarker!=null){
                endMarker.remove();
            }
            MarkerOptions endMarkerOptions = new MarkerOptions();
            endMarkerOptions.position(new LatLng(routePlan.end_latitude,routePlan.end_longitude));
            endMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_end)));
            endMarker = aMap.addMarker(endMarkerOptions);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(endMarker.getPosition()));
        }

        // Returns unless all four coordinates are set, so a search never runs with half a route.
        if(! (  routePlan.start_latitude!=null && routePlan.start_longitude!=null && routePlan.end_latitude!=null && routePlan.end_longitude!=null)){
            return;
        }

        try {
            LatLng startLatLng = new LatLng(routePlan.start_latitude,routePlan.start_longitude );
            LatLng endLatLng   = new LatLng(routePlan.end_latitude,routePlan.end_longitude );

            // A new search object is made on each call with this activity as listener, so each
            // completed search calls onDriveRouteSearched.
            RouteSearchV2 routeSearch = new RouteSearchV2(this);
            routeSearch.setRouteSearchListener(this);

            RouteSearchV2.FromAndTo fromAndTo = new RouteSearchV2.FromAndTo( LatLngConverter.toLatLonPoint(startLatLng),
                    LatLngConverter.toLatLonPoint(endLatLng));


            RouteSearchV2.DriveRouteQuery query = new RouteSearchV2.DriveRouteQuery(fromAndTo,
                    RouteSearchV2.DrivingStrategy.DEFAULT, null, null, "");

            query.setShowFields(31);

            routeSearch.calculateDriveRouteAsyn(query);
        } catch (AMapException e) {
            // A failure in building or starting the search is shown as a toast with AMap's
            // message.
            showToast(e.getErrorMessage());
        }

    }
    public Marker startMarker;
    public Marker endMarker;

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
     * Runs on the main thread, as EventBus MAIN mode requests, so view updates are allowed here.
     * The event type picks which end is replaced, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddress(LocationEvent event) {
        if (event.type == LocationEvent.TYPE_START) {
            edit_start.setText(event.tip.getName());
            routePlan.start_address = event.tip.getName();
            routePlan.start_latitude = event.tip.getPoint().getLatitude();
            routePlan.start_longitude = event.tip.getPoint().getLongitude();
            // Each pick reruns the marker and route logic, so changing either end after both are
            // set starts a new search.
            updateRouteMarkers();
        } else if (event.type == LocationEvent.TYPE_END) {
            edit_end.setText(event.tip.getName());
            routePlan.end_address = event.tip.getName();
            routePlan.end_latitude = event.tip.getPoint().getLatitude();
            routePlan.end_longitude = event.tip.getPoint().getLongitude();
            updateRouteMarkers();
        }
    }

    public boolean autoFollow =true;
    public AMapLocation location;



    /**
     * Clearing the map first removes all earlier overlays, markers included, so paths don't pile
     * up across searches. Every path is drawn, the selected one at full opacity and the others at
     * 0.4. Each overlay zooms to its own span, so the camera ends on the last path drawn.
     */
    public final void drawPaths(DriveRouteResultV2 driveRouteResult,int selectedPathIndex){
        aMap.clear();
        for (int i = 0; i <driveRouteResult.getPaths().size(); i++) {
            DrivePathV2 drivePath = driveRouteResult.getPaths().get(i);
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(
                    context, aMap, drivePath,
                    driveRouteResult.getStartPos(),
                    driveRouteResult.getTargetPos(),null);
            overlay.transparency = i==selectedPathIndex?1f:0.4f;
            overlay.setNodeIconVisible(false);
            overlay.colorfulLine = true;

            overlay.addToMap(); // 添加驾车路线添加到地图上显示
            overlay.zoomToSpan();
        }

    }

    /**
     * Prices the given path with calculatePrice and shows the result in txt_sale together with the
     * distance. The cast drops any fraction of the distance before formatting.
     */
    public final void showPrice(double distance,long duration){

        double price = calculatePrice(distance,duration);

        String content = ServiceFactory.concat(AppUtils2.formatDistance((int)distance),"", String.format("",price),"");
        txt_sale.setText(content);
    }
    /**
     * The path whose price is currently shown in txt_sale, set in onDriveRouteSearched.
     */
    public DrivePathV2 drivePath;

    /**
     * Only a success code with a non-empty path list updates the screen. In that case the first
     * path becomes the selected one, is priced, and is kept in drivePath. A failure code shows the
     * search error toast, and a null result or null path list shows the no-result toast.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResultV2 result, int errorCode) {

        if(errorCode == AMapException.CODE_AMAP_SUCCESS){
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    selectedPathIndex =0;
                    DrivePathV2 drivePath = driveRouteResult.getPaths().get(selectedPathIndex);
                    drawPaths(driveRouteResult,selectedPathIndex);
                    showPrice(drivePath.getDistance(),(int) drivePath.getCost().getDuration());
                    this.drivePath = drivePath;
                    updateRouteList();
                }else if (result != null && result.getPaths() == null) {
                    Toast.makeText(context, R.string.route_plan_no_result,Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, R.string.route_plan_no_result,Toast.LENGTH_LONG).show();;
            }
        }else{
            Toast.makeText(context, R.string.route_plan_poi_search_error,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResultV2 result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResultV2 result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResultV2 result, int errorCode) {

    }


    public interface OrderCallback{
        void onCheckResult(Alliance alliance, String message);
    }


    /**
     * Builds the order JSON from orderConfig and posts it. The charge mode and the alliance go in
     * as Gson-serialised strings inside the body, not as nested objects. The phone key is left out
     * when the phone is null.
     */
    public final void submitOrder(boolean isSendOrderSms) {

        JSONObject json = new JSONObject();
        try {
            if(orderConfig.getPhone()!=null){
                json.put("customer_mobile",orderConfig.getPhone());
            }
            json.put("orientation",orderConfig.getStyle());
            // The floating price is sent as a string, so 1.2 becomes "1.2".
            json.put("floating_price",""+orderConfig.getFloatingPrice());
            json.put("send_customer_sms",isSendOrderSms);
            json.put("charging", GsonUtils.getGson().toJson(orderConfig.getChargeMode()));

            if(orderConfig.getChargeMode()!=null && orderConfig.getChargeMode().getAlliance()!=null){
                json.put("alliance",   GsonUtils.getGson().toJson(orderConfig.getChargeMode().getAlliance()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the loading indicator is dismissed, a dialog appears
            // only if the activity is not finishing, and nothing is sent.
            dismissLoading();
            if (!isFinishing()) {
                AppUtils2.showTimedDialog(   context, "");
            }
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ServiceFactory.createService(MileageOrderService.class)
                .create( requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so every outcome below clears the indicator.
                dismissLoading();

                try {
                    ResponseModel   responseModel = CookieResponseParser.parseResponse(response);

                    if (responseModel.isSuccess()) {
                        // The new order's id comes from the _id field of the response data.
                        String data = responseModel.getDataJson().getString("_id");
                        orderConfig.setOrderId(data);
                        // Saved before leaving, so the stored config carries the new order id.
                        ChargeModeStore.saveCreateOrderConfig(orderConfig);

                        // The stored end address is cleared first and replaced only when a
                        // destination was picked, so an order without one leaves no old address
                        // behind.
                        AppSettings.getInstance().saveEndAddress(null);
                        AudioPlayer.getInstance().stop();

                        if (routePlan.end_address != null) {
                            PositionModel positionModel = new PositionModel(routePlan.end_latitude, routePlan.end_longitude, routePlan.end_address, routePlan.end_address);
                            AppSettings.getInstance().saveEndAddress(positionModel);
                        }

                        // The style picks the driving page. "portrait" opens one page, the three
                        // other portrait styles share a second page, and any other style opens the
                        // landscape page with KEY_IS_LANDSCAPE set.
                        if(orderConfig.getStyle().equals("portrait")){
                            openPage(AppUtils2.DRIVING_DIDI);
                        }else if (orderConfig.getStyle().equals("portrait_v2")) {
                            openPage(AppUtils2.DRIVING_DIDIV2);
                        }else if (orderConfig.getStyle().equals("portrait_3")) {
                            openPage(AppUtils2.DRIVING_DIDIV2);
                        } else if (orderConfig.getStyle().equals("portrait_4")) {
                            openPage(AppUtils2.DRIVING_DIDIV2);
                        } else {
                            //横屏
                            Bundle extra = new Bundle();
                            extra.putBoolean("KEY_IS_LANDSCAPE", true);
                            AppUtils2.startPage(context, AppUtils2.DRIVING_EDAI, extra);
                        }

                        // This screen closes only on success. A rejected order keeps it open and
                        // shows the server's message.
                        finish();
                    } else {
                        showToast(responseModel.getErrorMessage());
                    }
                } catch (IOException e) {
                    // Errors while reading or parsing the response are shown as a network error,
                    // the same as a transport failure.
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }



            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoading();
                showToast(getString(R.string.network_error));
            }
        });


    }



    /**
     * Rebuilds the route list from driveRouteResult with one row per path, holding its duration,
     * distance, price, traffic lights and whether it is selected. A new adapter is made on each
     * call, and its click listener gets the same row list and adapter.
     */
    public void updateRouteList(){
        if(driveRouteResult==null){
            return;
        }

        List<SimpleRouterInfo>   routerInfoList = new ArrayList<>();
        for (int i = 0; i < driveRouteResult.getPaths().size(); i++) {
            DrivePathV2 drivePath = driveRouteResult.getPaths().get(i);
            String stime = AppUtils2.formatDuration((int) drivePath.getCost().getDuration());
            String distance = AppUtils2.formatDistance((int) drivePath.getDistance());

            // Each row is priced with the same rule, multiplier and integer duration as showPrice,
            // so the selected row matches txt_sale.
            double price = calculatePrice(drivePath.getDistance(), (int) drivePath.getCost().getDuration());
            String priceStr = String.format("",price);

            SimpleRouterInfo routerInfo = new SimpleRouterInfo();
            routerInfo.price = ServiceFactory.concat(priceStr,"");
            routerInfo.mileage =distance;
            routerInfo.time = stime;


            routerInfo.traffic = drivePath.getCost().getTrafficLights();
            routerInfo.select = i==selectedPathIndex;
            routerInfoList.add(routerInfo);
        }

        RouterInfoAdapter routerInfoAdapter = new RouterInfoAdapter(R.layout.item_router, routerInfoList);
        routerInfoAdapter.listener = new RouteClickListener(this, routerInfoList, routerInfoAdapter);

        rv_route.setAdapter(routerInfoAdapter);
    }
    /**
     * Distance is in metres and is converted to kilometres. Duration is in seconds and is rounded
     * up to whole minutes. In time mode, initiate_price covers up to start_initiate_time minutes,
     * and each started block after that adds overstep_initiate_time_price: 1250 s gives 21 min,
     * and with a start of 10, a block of 5, a block price of 2 and a base of 15 the price is
     * 15+ceil(11/5)*2=21. Other modes do the same over kilometres: 7.3 km with initiate 3, step 1,
     * step price 2 and base 10 gives 10+5*2=20. Step sizes must be non-zero.
     */
    public final double calculatePrice(double distance,long duration) {
        double price;
        double distam = distance / 1000;
        if (rule.mode.equals("time")) {
            int m = (int) Math.ceil(duration / 60.0);
            if (m < rule.start_initiate_time)
                price = rule.initiate_price;
            else {
                price = rule.initiate_price
                        + Math.ceil((double) (m - rule.start_initiate_time)
                        / rule.overstep_initiate_time)
                        * rule.overstep_initiate_time_price;
            }
        } else {
        if (distam < rule.initiate_mileage)
            price = rule.initiate_price;
        else {
            price = rule.initiate_price
                    + Math.ceil((distam - rule.initiate_mileage)
                    / rule.overstep_mileage)
                    * rule.overstep_mileage_price;
            }
        }
        // Return fee: with return_fee_mileage 5 and a 7.3 km route, the excess of 2.3 over a step
        // of 1 at 1.5 per step adds ceil(2.3)*1.5=4.5, rounded to two decimals. Nothing is added
        // when the excess or the step price is not positive.
        double bi = distam - rule.return_fee_mileage;
        price += (bi > 0 && rule.return_fee_overstep_price > 0) ? AppUtils2.roundTwoDecimals(Math.ceil(bi / rule.return_fee_overstep_mileage) * rule.return_fee_overstep_price) : 0;
        // The floating multiplier applies to the whole sum, return fee included, for example
        // (20+4.5)*1.2=29.4.
        return price * orderConfig.getFloatingPrice();
    }

    // 路线列表的监听，RouteSelectListener 从 adapter.listener 取回它
    public static class RouteClickListener implements RouterInfoAdapter.RouterClickListener {
        public final CreateOrderV2Activity activity;
        public final List<SimpleRouterInfo> routes;
        public final RouterInfoAdapter adapter;

        /**
         * All three references are fixed at construction in updateRouteList, and each adapter
         * built there gets its own listener with its own row list.
         */
        public RouteClickListener(CreateOrderV2Activity activity, List<SimpleRouterInfo> routes, RouterInfoAdapter adapter) {
            this.activity = activity;
            this.routes = routes;
            this.adapter = adapter;
        }
    }
}
