/*
 * Lets the user choose a place on a map and report it to other screens. Once the map view is set
 * up in onCreate, it stays hidden until the first location fix arrives in onMyLocationChange. That
 * fix centers the map on either the device position or a saved position passed in as JSON, then
 * fades the map in. Typing in the input starts an asynchronous suggestion query whose results fill
 * the list, and tapping a row moves the marker there. ok() builds a Tip from the marker and posts
 * it as a LocationEvent on the EventBus, typed by the "type" extra, then closes the screen.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.ui.callback.CameraChangeListener;
import app.toast.AppLog;
import app.core.AppSettings;
import app.util.AppUtils2;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 地址选择界面
 */
public class SelectLocationActivity extends BaseActivity implements Inputtips.InputtipsListener,
        AMap.OnMyLocationChangeListener {

    /**
     * 地图的缩放级别。
     */
    private final static float ZOOM_LEVEL_NORMAL = 16;

    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.view_bottom)
    public LinearLayout view_bottom;
    @BindView(R.id.txt_current_city)
    public AppCompatTextView txt_current_city;
    @BindView(R.id.edit_input)
    public AutoCompleteTextView edit_input;
    @BindView(R.id.inputlist)
    public ListView list_view;
    @BindView(R.id.txt_address)
    public TextView txt_address;

    //地图控制器类。本类可以设置地图的一些状态。
    public AMap map;
    //用于标记“位置”的图标
    public Marker marker;
    //当前城市名称
    public String currentCity = "武汉";
    //保存候选列表数据
    public List<Tip> tips;
    //列表中每一项对应的候选数据下标
    public ArrayList<Integer> tipIndexes = new ArrayList<>();
    //地图定位图标类
    public MyLocationStyle locationStyle;
    //是否为第一次定位
    public boolean firstLocation = true;
    //地址选择的位置类型（0、1、2），随位置事件一起发送
    public int selectType = 0;

    /**
     * Decoded from the "address_data" extra in initData; when non-null, the first location fix
     * centers the map here instead of on the device position.
     */
    public PositionModel savedPosition;

    //是否只在当前城市内搜索
    public boolean cityLimited = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    /**
     * Hides the soft keyboard before the normal finish; toBack repeats the same two steps itself
     * because it calls super.finish directly.
     */
    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void initViews() {
        //添加每一个候选项的点击事件
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions differ from tip indexes once any tip lacked a point, e.g. tips [A
                // without point, B, C] give rows [B, C] and tipIndexes [1, 2], so tapping row 0
                // reads tips.get(1).
                int toTipIndex = tipIndexes.get(position);//容错，有可能出现不为标点的数据
                Tip tip = tips.get(toTipIndex);
                LatLng latLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                marker.setPosition(latLng);
                // Jumps without animation to zoom 16 with tilt and bearing 0.
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, ZOOM_LEVEL_NORMAL, 0, 0)));

                KeyboardUtils.hideSoftInput(SelectLocationActivity.this);
                // Clearing focus fires inputFocusChange(false), which hides the list and shows the
                // bottom panel again.
                edit_input.clearFocus();

                txt_address.setText(tip.getName());
            }
        });
    }

    @Override
    public void initData() {
        // Falls back to TYPE_ADDRESS when the caller passes no "type" extra.
        selectType = getIntent().getIntExtra("type", LocationEvent.TYPE_ADDRESS);
        currentCity = AppSettings.getInstance().getCityName();
        txt_current_city.setText(Html.fromHtml("<u>"+getString(R.string.route_plan_text_current_city)+"</u>"));
        String addressData = getIntent().getStringExtra("address_data");
        // Only a non-empty extra is parsed; its address is put into the input field.
        if(addressData != null && addressData.length() > 0){
            savedPosition = GsonUtils.fromJson(addressData,PositionModel.class);
            edit_input.setText(savedPosition.address);
        }

    }

    @OnClick(R.id.btn_ok)
    public void ok(){
        // With no marker position, nothing is posted; the dialog is shown only while the activity
        // is not finishing.
        if(marker.getPosition() == null){
            if(!isFinishing()){
                AppUtils2.showTimedDialog(context,"位置异常，请拖动地图重新选择位置");
            }
            return;
        }

        // The posted Tip carries only the marker's title as its name and the marker's coordinates.
        Tip tip = new Tip();
        tip.setName(marker.getTitle());
        tip.setPostion(new LatLonPoint(marker.getPosition().latitude,marker.getPosition().longitude));

        // TYPE_START and TYPE_END are posted as they are; any other selectType value is posted as
        // TYPE_ADDRESS.
        if(selectType == LocationEvent.TYPE_START){
            EventBus.getDefault().post(LocationEvent.getInstance(tip,LocationEvent.TYPE_START));
        }else if(selectType == LocationEvent.TYPE_END){
            EventBus.getDefault().post(LocationEvent.getInstance(tip,LocationEvent.TYPE_END));
        }else{
            EventBus.getDefault().post(LocationEvent.getInstance(tip, LocationEvent.TYPE_ADDRESS));
        }

        toBack();
    }

    @OnClick(R.id.btn_back)
    public void toBack() {
        KeyboardUtils.hideSoftInput(this);
        // Calls the superclass finish, so this class's finish override is bypassed; that is why
        // the keyboard is hidden on the line above.
        super.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //高德地图
        mMapView.onCreate(savedInstanceState);
        //初始化高德地图
        map = mMapView.getMap();

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-150);

        map.setOnMyLocationChangeListener(this);
        map.setMyLocationEnabled(true);// 开启定位图层
        //定位蓝点样式
        locationStyle = new MyLocationStyle();
        //固定10秒钟定位一次
        locationStyle.interval(10 * 1000);
        //设置定位蓝点的展示模式
        locationStyle.myLocationType(5);
        //使用本地设置的定位图标样式
        map.setMyLocationStyle(locationStyle);
        //地图移动监听事件
        map.setOnCameraChangeListener(new CameraChangeListener(this));
        //初始化地图上的标记
        marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location)));

        //第一次显示地图的时候，需要先定位，地图先不显示
        mMapView.setAlpha(0f);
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
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * When animate is true, the camera moves over 1000 ms and the callback is notified. When it is
     * false, the camera jumps at once and the callback is not used; every caller in this class
     * passes false.
     */
    public final void moveMap(CameraUpdate update, boolean animate, AMap.CancelableCallback callback) {
        if(animate){
            map.animateCamera(update,1000,callback);
        }else{
            map.moveCamera(update);
        }
    }

    @OnClick(R.id.txt_cancel)
    public void toCancel() {
        // Clearing the text fires inputChange with an empty keyword, which returns without a
        // query, so the list is hidden here directly.
        edit_input.setText("");
        list_view.setVisibility(View.GONE);
        edit_input.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @OnClick(R.id.txt_current_city)
    public void changeCity() {
        // Affects only queries started afterwards, because inputChange reads cityLimited into
        // setCityLimit for each new request.
        cityLimited = !cityLimited;
        String type = getString(cityLimited ? R.string.route_plan_text_current_city : R.string.route_plan_text_nationwide);
        txt_current_city.setText(type);
        txt_current_city.setText(Html.fromHtml("<u>"+type+"</u>"));

        // White while the search is limited to the current city, otherwise a color taken from the
        // navigation SDK's resources.
        int color = getResources().getColor(cityLimited?R.color.white:com.amap.api.navi.R.color.f_c_1_c);
        txt_current_city.setTextColor(color);
    }

    @OnClick(R.id.btn_location)
    public void toLocation() {
        // getMyLocation is null until the map has a fix; until then a self-dismissing dialog is
        // shown instead of moving the map.
        if (map != null && map.getMyLocation() != null) {
            LatLng latLng = new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude());
            // Zoom 18 is closer than the ZOOM_LEVEL_NORMAL of 16 used for picked suggestions.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
            moveMap(update, false, null);
        } else {
            if (!isFinishing()) {
                AppUtils2.showAutoDismissDialog(context, "地图数据加载中");
            }
        }
    }

    @OnFocusChange(R.id.edit_input)
    public void inputFocusChange(boolean hasFocus) {
        AppLog.log("焦点变化:" + hasFocus);
        // The suggestion list and the bottom panel are shown in turn, never together.
        if (hasFocus) {
            list_view.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.GONE);
        } else {
            list_view.setVisibility(View.GONE);
            view_bottom.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.edit_input)
    public void inputChange(CharSequence input, int offset, int before, int count) {
        // A blank or whitespace-only input sends no query and leaves the previous list in place.
        String keyword = input.toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        //关键字搜索结果
        InputtipsQuery inputquery = new InputtipsQuery(keyword, currentCity);
        //是否限制当前城市
        inputquery.setCityLimit(cityLimited);
        // Each non-empty change starts its own request with currentCity and cityLimited; its
        // results come back in onGetInputtips.
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * POI搜索结果回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On any non-success code the error is only logged, and the list and tips keep their
        // earlier contents.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            List<Map<String, String>> listString = new ArrayList<>();

            // Removing every element empties tipIndexes, so it can be rebuilt in step with the new
            // tips.
            tipIndexes.removeAll(tipIndexes);
            if (tipList != null) {
                // tips keeps the full result, including skipped entries, because tipIndexes stores
                // positions within that full list.
                tips = tipList;
                int size = tipList.size();
                for (int i = 0; i < size; i++) {
                    Tip tip = tipList.get(i);
                    // Tips without a point are left out of the list, since selecting one needs
                    // coordinates.
                    if (tip == null || tip.getPoint() == null) {
                        continue;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("name", tipList.get(i).getName());
                    map.put("address", tipList.get(i).getAddress());
                    listString.add(map);

                    tipIndexes.add(i);
                }

                // The "name" and "address" keys fill poi_field_id and poi_value_id in each
                // item_address row.
                SimpleAdapter aAdapter = new SimpleAdapter(getApplicationContext(), listString, R.layout.item_address,
                        new String[]{"name", "address"}, new int[]{R.id.poi_field_id, R.id.poi_value_id});

                list_view.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();
            }
        } else {
            AppLog.log("地址搜素错误码:" + rCode);
        }
    }

    /**
     * 监听地理位置变化
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            AppLog.log("onMyLocationChange:" + location.getLatitude() + "\t" + location.getLongitude());
            // Clearing the flag makes the centering and fade-in run only on the first non-null
            // fix; later fixes only log.
            if (firstLocation) {
                firstLocation = false;
                //第一次定位后显示地图
                if (savedPosition == null) {
                    // The address text comes from the AMapLocation that the map's location
                    // callback delivers.
                    AMapLocation amapLocation = (AMapLocation) location;
                    String address = amapLocation.getAddress();
                    txt_address.setText(address);
                    LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
                    //让地图移动到指定位置
                    moveMap(update, false, null);

                } else {
                    // A saved position takes priority over the device fix, but it is still shown
                    // only once the first fix arrives.
                    txt_address.setText(savedPosition.address);
                    LatLng latLng = new LatLng(savedPosition.latitude, savedPosition.longitude);
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
                    moveMap(update, false, null);
                }

                mMapView.animate().alpha(1).setDuration(300);
            }
            locationStyle.myLocationType(5);
        } else {
            AppLog.log(5, "amap", "定位失败");
        }
    }
}
