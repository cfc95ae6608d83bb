/*
 * Shows one mileage order on a map and lets a debug button replay the order's stored track through
 * several mileage calculations. initData fetches the order with Retrofit using the intent's ids,
 * stores it in the order field and calls fillOrderInfo. fillOrderInfo fills the text views and
 * draws the track as a textured polyline with start and end markers. If there is no usable track,
 * it centres the camera on the cached location instead. The track is a "|"-separated string of
 * ticks, each shaped timestamp:lat,lng with optional speed and flag values, and parseTrack turns
 * it into TrackPoint objects. A tap on the visible simulate button runs TrackCalibrator and
 * checkTrackDeviation, a long press feeds the same points to OrderSyncHelper, and the lifecycle
 * overrides forward each event to the MapView.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.service.DMLocation;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import app.util.LocalStore;
import io.realm.Realm;
import app.core.ApiClient;
import app.core.AppSettings;
import app.meter.order.MileageTracker;
import app.meter.order.OrderSyncHelper;
import app.meter.main.order.track.TrackCalibrator;
import app.toast.AppLog;
import app.toast.DateUtils;
import app.ui.callback.CalibrationListener;
import app.network.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requires a logged-in user and uses the activity_track layout. The order field stays null until a
 * fetch succeeds, and each click handler here checks it before acting.
 */
public class TrackActivity extends BaseActivity {

    @BindView(R.id.btn_simulate)
    public Button btn_simulate;
    @BindView(R.id.img_phone)
    public ImageView img_phone;
    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.txt_id)
    public TextView txt_id;
    @BindView(R.id.txt_date)
    public TextView txt_date;
    @BindView(R.id.txt_start_address)
    public TextView txt_start_address;
    @BindView(R.id.txt_end_address)
    public TextView txt_end_address;
    @BindView(R.id.txt_amount)
    public TextView txt_amount;
    @BindView(R.id.txt_mileage)
    public TextView txt_mileage;
    @BindView(R.id.txt_drive_time)
    public TextView txt_drive_time;
    @BindView(R.id.txt_wait_time)
    public TextView txt_wait_time;
    @BindView(R.id.txt_wait_time_amount)
    public TextView txt_wait_time_amount;
    @BindView(R.id.txt_return_amount)
    public TextView txt_return_amount;

    /**
     * Map controller taken from mMapView in onCreate; fillOrderInfo, moveCameraToCurrentLocation
     * and drawTrackLine all draw through it.
     */
    public AMap aMap;

    /**
     * Read from the "ORDER_ID" extra; used as the fetch key and handed back when the top bar
     * action opens the orders page.
     */
    public String orderId;
    /**
     * Optional "ALLIANCE_ID" extra; null selects the one-argument get, otherwise get(allianceId,
     * orderId) is used.
     */
    public String allianceId;
    /**
     * Set only from a successful response in initData; it is null before that and after a failed
     * or unparsable fetch.
     */
    public RemoteOrder order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        // Once the order has loaded, the top bar action opens the ORDERS page with the same order
        // id and, when present, the alliance id. Before that, a tap does nothing.
        setupTopBar("", false, true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDER_ID", orderId);
                    if (allianceId != null) {
                        bundle.putString("ALLIANCE_ID", allianceId);
                    }
                    AppUtils2.startPage(context, AppUtils2.ORDERS, bundle);
                }
            }
        });

        // 模拟行驶按钮功能（仅在按钮可见时设置）
        if (btn_simulate.getVisibility() == Button.VISIBLE) {
            // Visibility is checked only when initViews runs, so if the button is shown later it
            // has no click or long-press listeners.
            btn_simulate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order == null) {
                        return;
                    }
                    // 运行 TrackCalibrator 校准器
                    String originalTrack = order.track;
                    // order.mileage is in kilometres. It is converted to metres for the
                    // calibrator, and a value of zero or below is passed as 0.0.
                    double expectedMileage = order.mileage;

                    // Logs the track string length (0 when the track is null) and the expected
                    // kilometres before calibration starts.
                    AppLog.log(5, TrackActivity.class.getSimpleName(), "========== 开始轨迹纠偏测试 ==========");
                    AppLog.log(5, TrackActivity.class.getSimpleName(), "" + (originalTrack != null ? originalTrack.length() : 0) + "");
                    AppLog.log(5, TrackActivity.class.getSimpleName(), expectedMileage + "");

                    // 执行纠偏
                    double startLat = (order != null && order.start_location != null) ? order.start_location.latitude : 0.0;
                    // When the start or end location is missing, its coordinates fall back to 0.0.
                    double startLon = (order != null && order.start_location != null) ? order.start_location.longitude : 0.0;
                    double endLat = (order != null && order.end_location != null) ? order.end_location.latitude : 0.0;
                    double endLon = (order != null && order.end_location != null) ? order.end_location.longitude : 0.0;

                    // Starts calibration with the raw track, both endpoints and the expected
                    // distance in metres. For example, 12.5 km becomes 12500.0. Results go to a
                    // CalibrationListener built with this activity and the kilometre value.
                    TrackCalibrator.runCalibration(
                        TrackActivity.this,
                        originalTrack,
                        startLat,
                        startLon,
                        endLat,
                        endLon,
                        expectedMileage > 0 ? expectedMileage * 1000.0 : 0.0,  // 公里转米
                        new CalibrationListener(TrackActivity.this, expectedMileage)
                    );
                    // 逐点排查里程差异
                    String trackStr = order.track;
                    double drivetoolMileage = order.mileage;
                    // A null or empty track skips the deviation check with no toast, unlike the
                    // long-press path, which reports it.
                    if (trackStr != null && !trackStr.isEmpty()) {
                        List<TrackPoint> points = parseTrack(trackStr);
                        // parseTrack drops malformed ticks, so the point count can be lower than
                        // the number of "|" segments.
                        if (points.size() < 2) {
                            ToastUtils.showLong("轨迹点不足，无法模拟");
                        } else {
                            // The button is disabled and its text cleared while the check runs.
                            // checkTrackDeviation enables it again and restores its label when it
                            // finishes.
                            btn_simulate.setEnabled(false);
                            btn_simulate.setText("");
                            // Posting to the main looper runs the check after this click handler
                            // returns. It still runs on the main thread, which the button updates
                            // and the AlertDialog at the end of checkTrackDeviation need.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                checkTrackDeviation(points, drivetoolMileage);
                            });
                        }
                    }

                }
            });

            // 长按直接调用 RawTrackManager 测试
            btn_simulate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Every branch returns true, which consumes the long press so a normal click
                    // is not also delivered.
                    RemoteOrder currentOrder = order; // 获取当前订单
                    String trackData = currentOrder != null ? currentOrder.track : null;
                    double expectedMileage = currentOrder != null ? currentOrder.mileage : 0.0;

                    // A missing order or an empty track stops the test with a toast before any
                    // parsing.
                    if (currentOrder == null || TextUtils.isEmpty(trackData)) {
                        ToastUtils.showLong("订单轨迹为空，无法测试");
                        return true;
                    }

                    // 解析轨迹点
                    List<TrackPoint> points = parseTrack(trackData);
                    // Fewer than two valid points gives too little to build a session from, so the
                    // test stops here.
                    if (points.size() < 2) {
                        ToastUtils.showLong("轨迹点不足，无法测试");
                        return true;
                    }

                    // 获取订单ID
                    String testOrderId = !TextUtils.isEmpty(currentOrder._id) ? currentOrder._id : orderId;
                    if (TextUtils.isEmpty(testOrderId)) {
                        ToastUtils.showLong("订单ID为空，无法测试");
                        return true;
                    }

                    // 使用 OrderSyncHelper 测试
                    OrderSyncHelper syncHelper = new OrderSyncHelper(TrackActivity.this);

                    // 开始新会话
                    String sessionId = "track_activity_test_" + testOrderId + "_" + System.currentTimeMillis();
                    // The session is opened before any point is recorded into it.
                    syncHelper.startTracking(sessionId, false);

                    // 逐个添加轨迹点（复用解析好的 points）
                    for (TrackPoint point : points) {
                        Location location = new Location("gps");
                        location.setLatitude(point.latitude);
                        location.setLongitude(point.longitude);
                        location.setTime(point.timestamp * 1000L);
                        location.setSpeed(point.speed);
                        location.setAccuracy(15.0f);
                        location.setBearing(0.0f);

                        DMLocation dmLocation = new DMLocation(location);
                        syncHelper.recordLocation(dmLocation, point.kind);
                    }

                    // 获取点数
                    int pointCount = syncHelper.getRecordCount();

                    // 获取起终点坐标
                    double startLat = currentOrder.start_location != null ? currentOrder.start_location.latitude : 0.0;
                    double startLon = currentOrder.start_location != null ? currentOrder.start_location.longitude : 0.0;
                    double endLat = currentOrder.end_location != null ? currentOrder.end_location.latitude : 0.0;
                    double endLon = currentOrder.end_location != null ? currentOrder.end_location.longitude : 0.0;

                    // 执行自动测试
                    syncHelper.onOrderFinished(
                        testOrderId,
                        trackData,
                        startLat,
                        startLon,
                        endLat,
                        endLon,
                        expectedMileage > 0 ? expectedMileage * 1000.0 : 0.0,  // 公里转米
                        pointCount
                    );

                    ToastUtils.showLong("RawTrackManager 测试已在后台执行");
                    return true;
                }
            });
        }
    }

    @Override
    public void initData() {
        // Both extras are read before any request; a null allianceId selects the first branch.
        orderId = getIntent().getStringExtra("ORDER_ID");
        allianceId = getIntent().getStringExtra("ALLIANCE_ID");
        // The two branches differ only in which get overload builds the call; response handling is
        // identical.
        if (allianceId==null) {
            // The loading indicator is shown before enqueue, and each callback dismisses it first
            // so it never outlives the request.
            showLoading("");
            ApiClient.getInstance().getApiService().create(MileageOrderService.class).get(orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoading();
                try {
                    // An IOException or JSONException here is only printed, leaving order null and
                    // showing no toast.
                    ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                    if (responseModel.isSuccess()) {
                        // The data JSON is deserialized with Gson into RemoteOrder and stored
                        // before fillOrderInfo reads it from the activity.
                        order = GsonUtils.fromJson(responseModel.getDataJson().toString(), RemoteOrder.class);
                        fillOrderInfo(TrackActivity.this);
                    } else {
                        showToast(responseModel.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport-level failure shows the generic network_error string.
                dismissLoading();
                showToast(getString(R.string.network_error));
            }
            });
        } else {
            showLoading("");
            // Same flow as the other branch, keyed by alliance and order id.
            ApiClient.getInstance().getApiService().create(MileageOrderService.class).get(allianceId,orderId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissLoading();
                    try {
                        ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                        if (responseModel.isSuccess()) {
                            order = GsonUtils.fromJson(responseModel.getDataJson().toString(), RemoteOrder.class);
                            fillOrderInfo(TrackActivity.this);
                        } else {
                            showToast(responseModel.getErrorMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissLoading();
                    showToast(getString(R.string.network_error));
                }
            });
        }
    }

    /**
     * Static and given the activity explicitly; it reads trackActivity.order and does nothing when
     * that is null. It calls toUpperCase on order._id, so a loaded order must have a non-null _id.
     */
    public static void fillOrderInfo(TrackActivity trackActivity) {
        RemoteOrder order = trackActivity.order;
        if (order != null) {
            trackActivity.txt_id.setText(order._id.toUpperCase());
            // The date range is shown as "created ~ end" only when end_time is non-empty;
            // otherwise only the creation minute appears.
            String created = DateUtils.formatParsedMinute(order.created);
            if (!TextUtils.isEmpty(order.end_time)) {
                created = created + " ~ " + DateUtils.formatParsedMinute(order.end_time);
            }
            trackActivity.txt_date.setText(created);
            // Addresses are shown through the shortened small*Address forms, and a null address
            // leaves an empty label.
            if (order.start_address != null) {
                String startAddress = order.smallStartAddress();
                trackActivity.txt_start_address.setText(startAddress);
            } else {
                trackActivity.txt_start_address.setText("");
            }
            if (order.end_address != null) {
                String endAddress = order.smallEndAddress();
                trackActivity.txt_end_address.setText(endAddress);
            } else {
                trackActivity.txt_end_address.setText("");
            }
            // The amount text is built through ServiceFactory.appendValue into a fresh
            // StringBuilder.
            ServiceFactory.appendValue(new StringBuilder(), trackActivity.order.amount, "", trackActivity.txt_amount);


            // The phone icon is shown only when the customer's mobile is non-empty, and hidden
            // (GONE) otherwise.
            if (!TextUtils.isEmpty(trackActivity.order.customer_mobile)) {
                trackActivity.img_phone.setVisibility(View.VISIBLE);
            }else {
                trackActivity.img_phone.setVisibility(View.GONE);
            }
            ServiceFactory.appendValue(ServiceFactory.newBuilder(""), order.mileage, "", trackActivity.txt_mileage);
            // A negative duration is shown as 0.
            ServiceFactory.appendValue(ServiceFactory.newBuilder(""), order.duration > 0 ? order.duration : 0, "", trackActivity.txt_drive_time);
            ServiceFactory.appendValue(ServiceFactory.newBuilder(""), order.wait_time, "", trackActivity.txt_wait_time);
            ServiceFactory.appendValue(ServiceFactory.newBuilder(""), order.wait_cost, "", trackActivity.txt_wait_time_amount);
            ServiceFactory.appendValue(ServiceFactory.newBuilder(""), order.return_cost, "", trackActivity.txt_return_amount);

            // With no track string, a timed dialog is shown unless the activity is finishing, and
            // the camera moves to the cached location.
            String track = order.track;
            if (track == null) {
                if(!trackActivity.isFinishing()){
                    AppUtils2.showTimedDialog(trackActivity.context,"没有行驶轨迹");
                }
                trackActivity.moveCameraToCurrentLocation();
            } else {

                ArrayList<LatLng> points = new ArrayList<>();
                // Each non-empty tick must hold ":" followed by "lat,lng". Here the timestamp and
                // any trailing speed or flag are ignored, so "100:30.5,114.3,8.2" yields
                // LatLng(30.5, 114.3).
                String[] ticks = track.split("\\|");
                AppLog.logArray(ticks);
                // Every drawn point is included in the bounds so the camera can fit the whole
                // route.
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (int i=0;i < ticks.length; i++) {
                    String tick = ticks[i];
                    String[] parts;
                    if (tick.length() > 0 && (parts =  tick.split(":")[1].split(",")) != null) {
                        double lat = Double.parseDouble(parts[0]);
                        double lng = Double.parseDouble(parts[1]);
                        LatLng item = new LatLng(lat, lng);
                        points.add(item);
                        builder.include(item);
                    }
                }
                // A polyline needs two points; a single valid point falls through to the same
                // no-track handling as a null track.
                if (points.size()>1) {

                    // The start marker uses the amap_start bitmap at the first point, the 50-pixel
                    // polyline uses the grasp_trace_line texture, and the end marker marks the
                    // last point.
                    Bitmap start = BitmapFactory.decodeResource(trackActivity.getResources(), R.mipmap.amap_start);
                    trackActivity.aMap.addMarker(new MarkerOptions()
                        .position(points.get(0))
                        .title("")
                        .icon(BitmapDescriptorFactory.fromBitmap(start)));

                    PolylineOptions options = new PolylineOptions().addAll(points)
                        .width(50)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line));
                    trackActivity.aMap.addPolyline(options);
                    Bitmap end = BitmapFactory.decodeResource(trackActivity.getResources(), R.mipmap.amap_end);
                    trackActivity.aMap.addMarker(new MarkerOptions()
                            .position(points.get(points.size() - 1))
                            .title("")
                            .icon(BitmapDescriptorFactory.fromBitmap(end)));

                    // The camera animates over 1000 ms to fit the bounds with 50 pixels of padding
                    // on each side.
                    LatLngBounds latLngBounds = builder.build();
                    trackActivity.aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 50, 50, 50, 50), 1000, null);
                } else {
                    if(!trackActivity.isFinishing()){
                        AppUtils2.showTimedDialog(trackActivity.context,"没有行驶轨迹");
                    }
                    trackActivity.moveCameraToCurrentLocation();
                }
            }
        }
    }

    /**
     * Uses the location cached in AppSettings at zoom 18. When none is cached, the camera is left
     * where it is.
     */
    public final void moveCameraToCurrentLocation() {
        if (AppSettings.getInstance().location != null) {
            LatLng point = new LatLng(AppSettings.getInstance().location.getLatitude(), AppSettings.getInstance().location.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 18));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMap is only read after the MapView has received onCreate with the saved state.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        // When LocalStore says not to show the map logo, a -150 bottom margin pushes it past the
        // visible edge.
        if (!LocalStore.isShowMapLogo()) {
            uiSettings.setLogoBottomMargin(-150);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each MapView lifecycle call is forwarded from the matching activity callback so the map
        // renders, pauses, saves and frees its resources with the activity.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state is written into the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 绘制轨迹线
     */
    public static void drawTrackLine(TrackActivity activity, List<LatLng> linePoints) {
        // Returns without drawing for a null list, fewer than two points, or before aMap is set.
        if (linePoints == null || linePoints.size() < 2 || activity.aMap == null) {
            return;
        }

        AppLog.log(5, TrackActivity.class.getSimpleName(), ServiceFactory.newBuilder("").append(linePoints.size()).toString());

        // 绘制线条 - 蓝色
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(linePoints)
                .width(30)  // 线宽
                .color(Color.argb(180, 1, 133, 244));  // 蓝色，透明度180

        // The line is a 30-pixel semi-transparent blue, and both endpoints get default markers
        // with hue 240 rather than the bitmaps fillOrderInfo uses.
        activity.aMap.addPolyline(polylineOptions);

        // 添加起点Marker
        activity.aMap.addMarker(new MarkerOptions()
                .position(linePoints.get(0))
                .title("")
                .icon(BitmapDescriptorFactory.defaultMarker(240.0F)));

        // 添加终点Marker
        if (linePoints.size() > 1) {
            activity.aMap.addMarker(new MarkerOptions()
                    .position(linePoints.get(linePoints.size() - 1))
                    .title("")
                    .icon(BitmapDescriptorFactory.defaultMarker(240.0F)));
        }
    }

    /**
     * 解析轨迹字符串：以 | 分隔，每段为 时间戳:纬度,经度[,速度[,标记]]
     */
    public final List<TrackPoint> parseTrack(String track) {
        // For example, "100:30.5,114.3" gives timestamp 100, latitude 30.5, longitude 114.3, speed
        // 0 and kind 1.
        ArrayList<TrackPoint> points = new ArrayList<>();
        for (String tick : track.split("\\|")) {
            // Empty ticks from leading, trailing or doubled "|" separators are skipped.
            if (!tick.isEmpty()) {
                // Any exception, such as a missing colon, fewer than two values or an unparsable
                // number, drops only that tick.
                try {
                    String[] parts = tick.split(":");
                    String[] values = parts[1].split(",");
                    TrackPoint point = new TrackPoint();
                    point.timestamp = Long.parseLong(parts[0]);
                    point.latitude = Double.parseDouble(values[0]);
                    point.longitude = Double.parseDouble(values[1]);
                    // Speed is the optional third value and is 0 when absent.
                    point.speed = values.length > 2 ? Float.parseFloat(values[2]) : 0.0F;
                    // kind changes to 2 only when a fourth value exists and equals the compared
                    // literal; otherwise the default 1 stays.
                    if (values.length > 3 && "".equals(values[3])) {
                        point.kind = 2;
                    }
                    points.add(point);
                } catch (Exception e) {
                    // 跳过格式错误的轨迹点
                }
            }
        }
        return points;
    }

    /**
     * 轨迹点数据类
     */
    public static class TrackPoint {
        /**
         * Latitude and longitude are in degrees, as they are passed straight into Location and
         * LatLng.
         */
        public double latitude;
        public double longitude;
        /**
         * Defaults to 1 and is set to 2 by parseTrack; it is passed to
         * OrderSyncHelper.recordLocation.
         */
        public int kind = 1;
        /**
         * In seconds; callers multiply it by 1000 for Location times and checkpoints.
         */
        public long timestamp;
        /**
         * In metres per second, the unit the threshold helpers assume.
         */
        public float speed;
    }

    /**
     * 轨迹里程差异逐点排查
     * @param points 原始轨迹点列表
     * @param expectedMileageKm 预期里程（km，order.mileage）
     */
    public void checkTrackDeviation(List<TrackPoint> points, double expectedMileageKm) {
        // Builds a text report comparing three results: a MileageTracker replay, a sum that uses
        // only distance thresholds, and a chain that filters points by time gap, speed and noise.
        StringBuilder sb = new StringBuilder();
        sb.append("===== 里程差异逐点排查 =====\n");
        sb.append("").append(points.size()).append("\n\n");

        // 已有未完成的订单时 loadOrder 会载入它，模拟结束后不能删除
        boolean simulatedOrder = LocalStore.getUnfinishedOrder() == null;
        MileageTracker tracker = new MileageTracker(this);
        // The order is loaded before start and before any location update is fed in.
        tracker.loadOrder();
        tracker.start();

        // 按距离阈值过滤的模拟里程
        double simulatedMileage = 0;
        double tempLatitude = 0;
        double tempLongitude = 0;
        // The first point only sets the anchor and adds no distance.
        boolean firstPlanePoint = false;

        // V2各环节过滤统计
        double v1_keptDist = 0;         // 保留里程
        int v1_keptCount = 0;           // 保留点数
        double v1_5_zeroTimeSkipped = 0;      // 零时间点跳过
        int v1_5_zeroTimeSkipCount = 0;
        double v1_5_overSpeedSkipped = 0;     // 超速跳过
        int v1_5_overSpeedSkipCount = 0;
        double v1_5_noiseFiltered = 0;        // 低速噪声点过滤
        int v1_5_noiseFilterCount = 0;

        // The checkpoint is the last point kept by the filter chain; skipped points never move it.
        boolean hasCheckPoint = false;
        double lat_checkpoint = 0;
        double lng_checkpoint = 0;
        long time_checkpoint = 0;  // 毫秒

        for (int i = 0; i < points.size(); i++) {
            TrackPoint point = points.get(i);
            Location l = new Location("gps");
            l.setLatitude(point.latitude);
            l.setLongitude(point.longitude);
            l.setTime(point.timestamp * 1000L);
            l.setSpeed(point.speed);
            l.setAccuracy(15.0F);
            l.setBearing(0.0F);
            // Every point is fed to the tracker regardless of the local filters, so totalMileageKm
            // reflects only the tracker's own logic.
            tracker.onLocationUpdate(new DMLocation(l));

            if (!firstPlanePoint) {
                tempLatitude = point.latitude;
                tempLongitude = point.longitude;
                firstPlanePoint = true;
            } else {
                // Distance is measured from the last anchor, not the previous point, and the
                // anchor moves only once the speed-based threshold is reached. At 5 m/s the
                // threshold is 10 m, so a point 6 m from the anchor adds nothing, and a later one
                // 11 m away adds 11 m.
                double d = AppUtils2.calculateDistance(point.latitude, point.longitude, tempLatitude, tempLongitude);
                double threshold = getDistanceThreshold(point.speed);
                if (d >= threshold) {
                    simulatedMileage += d;
                    tempLatitude = point.latitude;
                    tempLongitude = point.longitude;
                }
            }

            if (!hasCheckPoint) {
                lat_checkpoint = point.latitude;
                lng_checkpoint = point.longitude;
                time_checkpoint = point.timestamp * 1000L;
                v1_keptDist = 0;
                hasCheckPoint = true;
            } else {
                double d = AppUtils2.calculateDistance(point.latitude, point.longitude, lat_checkpoint, lng_checkpoint);
                // The gap is in seconds since the checkpoint; both sides are in milliseconds
                // before dividing.
                double td = (point.timestamp * 1000L - time_checkpoint) / 1000.0;  // 秒
                // A zero or negative gap cannot give a speed, so the distance goes to the
                // zero-time bucket.
                if (td <= 0) {
                    v1_5_zeroTimeSkipCount++;
                    v1_5_zeroTimeSkipped += d;
                } else if (d / td * 3.6 > 160 || point.speed > 50) {
                    // 计算速度 > 160km/h 或原始速度 > 50m/s
                    v1_5_overSpeedSkipCount++;
                    // For example, 100 m in 2 s is 50 m/s, which times 3.6 is 180 km/h, so the
                    // point is counted as over speed.
                    v1_5_overSpeedSkipped += d;
                } else if (d < getNoiseThreshold(point.speed)) {
                    v1_5_noiseFilterCount++;
                    v1_5_noiseFiltered += d;
                } else {
                    // Only a kept point adds its distance and becomes the new checkpoint.
                    v1_keptDist += d;
                    v1_keptCount++;
                    lat_checkpoint = point.latitude;
                    lng_checkpoint = point.longitude;
                    time_checkpoint = point.timestamp * 1000L;
                }
            }
        }
        // The tracker reports kilometres, while the threshold sum is in metres and is converted to
        // km.
        double finalDriveToolMileage = tracker.totalMileageKm;
        double simulatedMileageKm = simulatedMileage / 1000.0;
        sb.append("");
        sb.append(String.format("原始DriveTool模拟里程: %.3f km\n", simulatedMileageKm));
        sb.append(String.format("", finalDriveToolMileage));
        sb.append(String.format("", expectedMileageKm));
        sb.append(String.format("", simulatedMileageKm - expectedMileageKm));
        sb.append(String.format("", simulatedMileageKm - finalDriveToolMileage));
        sb.append("\n");

        // This total is the denominator for each bucket's percentage. When it is zero, every
        // percentage is 0 instead of a division by zero; for example, 30, 60 and 10 m give 30%,
        // 60% and 10%.
        double v1_5_totalSkippedMileage = v1_5_zeroTimeSkipped + v1_5_overSpeedSkipped + v1_5_noiseFiltered;
        sb.append("========== V2各环节过滤统计 ==========\n");

        // 保留的里程
        sb.append(String.format("", v1_keptCount, v1_keptDist));

        // 零时间点统计
        sb.append(String.format("", v1_5_zeroTimeSkipCount, v1_5_zeroTimeSkipped,
                (v1_5_totalSkippedMileage > 0 ? (v1_5_zeroTimeSkipped / v1_5_totalSkippedMileage * 100) : 0)));

        // 超速点统计
        sb.append(String.format("", v1_5_overSpeedSkipCount, v1_5_overSpeedSkipped,
                (v1_5_totalSkippedMileage > 0 ? (v1_5_overSpeedSkipped / v1_5_totalSkippedMileage * 100) : 0)));

        // 低速噪声点统计
        sb.append(String.format("", v1_5_noiseFilterCount, v1_5_noiseFiltered,
                (v1_5_totalSkippedMileage > 0 ? (v1_5_noiseFiltered / v1_5_totalSkippedMileage * 100) : 0)));

        // 仅按距离阈值累加的里程，用于与过滤后的里程对比
        double v2Mileage = 0;
        double v2Latitude = 0;
        double v2Longitude = 0;
        boolean v2firstPoint = false;
        // Uses the same anchor and threshold rule as the first threshold loop, applied separately
        // to the same points.
        for (TrackPoint point : points) {
            if (!v2firstPoint) {
                v2Latitude = point.latitude;
                v2Longitude = point.longitude;
                v2firstPoint = true;
            } else {

                double d = AppUtils2.calculateDistance(point.latitude, point.longitude, v2Latitude, v2Longitude);
                double v2DistanceThreshold = getDistanceThreshold(point.speed);
                if (d >= v2DistanceThreshold) {
                    v2Mileage += d;
                    v2Latitude = point.latitude;
                    v2Longitude = point.longitude;
                }
            }
        }

        sb.append("");
        sb.append(String.format("", v2Mileage / 1000.0));
        sb.append(String.format("", v1_keptDist / 1000.0));
        // The difference in km between the threshold-only sum and the distance kept by the filter
        // chain.
        sb.append(String.format("", (v2Mileage - v1_keptDist) / 1000.0));

        sb.append(String.format("", v1_5_zeroTimeSkipped));
        sb.append(String.format("", v1_5_overSpeedSkipped));
        sb.append(String.format("", v1_5_noiseFiltered));

        sb.append("\n========== 采样点分析（前30个符合条件的点） ==========\n");
        double lastLatitude = 0;
        double lastLongitude = 0;
        int count = 0;
        boolean anyLatit = false;
        // Lists at most the first 30 points that pass the distance threshold, each measured from
        // the previously listed point.
        for (int i = 0; i < points.size() &&  count < 30; i++) {
            TrackPoint point = points.get(i);
            if (!anyLatit) {
                lastLatitude = point.latitude;
                lastLongitude = point.longitude;
                anyLatit = true;
            } else {
                double d = AppUtils2.calculateDistance(point.latitude, point.longitude, lastLatitude, lastLongitude);
                // Unlike the distance, this gap is in seconds between consecutive raw points, not
                // from the last listed point.
                long td = i > 0 ? point.timestamp - points.get(i - 1).timestamp : 0;
                // 按速度计算距离阈值和噪声阈值
                double distanceThreshold = getDistanceThreshold(point.speed);
                double noiseThreshold = getNoiseThreshold(point.speed);

                if (d >= distanceThreshold) {
                    count ++;
                    // The indicator shows whether the move also reaches the noise threshold.
                    String thresholdIndicator = d >= noiseThreshold ? "" : "";
                    sb.append(String.format("",
                            i, d, td, point.speed,distanceThreshold,noiseThreshold,thresholdIndicator));
                    lastLatitude = point.latitude;
                    lastLongitude = point.longitude;
                }
            }
        }

        // 输出诊断日志
        AppLog.log(5, "", sb.toString());

        // Undoes the click handler's changes: the button is enabled again and its label restored.
        btn_simulate.setEnabled(true);
        btn_simulate.setText("模拟行驶测试");
        // 在对话框中显示核心诊断指标
        String aMsg = String.format(
            "",
            simulatedMileageKm,
                finalDriveToolMileage,
                expectedMileageKm,
                v1_5_zeroTimeSkipped, v1_5_zeroTimeSkipCount,
                v1_5_overSpeedSkipped, v1_5_overSpeedSkipCount,
                v1_5_noiseFiltered, v1_5_noiseFilterCount, v1_5_noiseFiltered);
        AppLog.log(5, "排查诊断_摘要", aMsg);
        // The dialog shows the summary on screen; the full report goes only to the log.
        new AlertDialog.Builder(TrackActivity.this)
                .setTitle("")
                .setMessage(aMsg +"")
                .setPositiveButton("", null)
                .show();
        // 只删除模拟新建的订单，其他本地订单（如未同步的）保留
        if (simulatedOrder) {
            // The deletion runs inside a Realm write transaction, and the tracker's localId
            // identifies the order it created.
            Realm.getDefaultInstance().beginTransaction();
            LocalStore.findOrderByLocalId(tracker.localId).deleteFromRealm();
            Realm.getDefaultInstance().commitTransaction();
        }
        // release is called last, after localId has been read for the cleanup.
        tracker.release();
    }

    /**
     * 按速度（m/s）取距离阈值（米）
     */
    public final double getDistanceThreshold(double speedMps) {
        // 8.33 and 16.67 m/s are 30 and 60 km/h. A speed of exactly 8.33 already gets 15 m, and
        // exactly 16.67 gets 20 m.
        if (speedMps < 8.33) {
            return 10.0;  // <30km/h
        }
        if (speedMps < 16.67) {
            return 15.0;  // 30-60km/h
        }
        return 20.0;  // >60km/h
    }

    /**
     * 按速度（m/s）取噪声阈值（米）
     */
    public final double getNoiseThreshold(double speedMps) {
        // Both near-stationary points (below 1.5 m/s) and fast ones must move at least 20 m to
        // count. For example, 1.0 m/s gives 20 m, 10 m/s gives 15 m and 20 m/s gives 20 m.
        if (speedMps < 1.5) {
            return 20.0;  // 基本静止
        }
        if (speedMps < 8.33) {
            return 15.0;  // <30km/h
        }
        if (speedMps < 16.67) {
            return 15.0;  // 30-60km/h
        }
        return 20.0;  // >60km/h
    }
}
