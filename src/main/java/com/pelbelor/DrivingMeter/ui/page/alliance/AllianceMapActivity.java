/*
 * Shows the members of one driving team on an AMap map, each as a marker with name, work status
 * and time. It also shows counts of online, free, busy and offline members. onCreate sets up the
 * map and the camera, initData reads the team from the "alliance" extra, and loadUsers fetches the
 * members and passes them to showUsers. showUsers replaces the previous markers, builds markers
 * through createMarker for members without a logo, and hands members with a logo to an
 * AllianceMapBitmapTarget. The top-bar refresh button repeats the fetch, and the map view is
 * forwarded the activity's lifecycle calls.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.AllianceUserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.CircleImageView;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.AllianceMapBitmapTarget;
import app.core.AppSettings;
import app.core.ApiClient;
import app.util.LocalStore;
import app.toast.DateUtils;
import app.network.cookie.CookieResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 显示团队中的代驾位置信息
 *
 */
public class AllianceMapActivity extends BaseActivity {

    @BindView(R.id.map)
    public MapView mMapView;

    /**
     * Markers currently on the map, kept so the next showUsers can remove them; null until the
     * first showUsers, and createMarker adds to it.
     */
    public ArrayList<Marker> markers ;//代驾用户标记点

    @BindView(R.id.txt_online)
    public TextView txt_online ;//在线
    @BindView(R.id.txt_offline)
    public TextView txt_offline ;//离线
    @BindView(R.id.txt_free)
    public TextView txt_free ;//空闲
    @BindView(R.id.txt_busy)
    public TextView txt_busy ;//忙碌

    /**
     * Parsed from the intent's alliance extra in initData; its _id selects the members to fetch.
     */
    public Alliance alliance ;
    /**
     * Taken from mMapView in onCreate; createMarker draws on it.
     */
    public AMap aMap ;
    public MyLocationStyle locationStyle; // 定义一个LocationStyle对象

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_map;
    }

    @Override
    public boolean needsLogin() {
        return false;
    }

    @Override
    public void initViews() {
        setupTopBar("司机实时位置",false,true,"刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(AllianceMapActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        String allianceStr = getIntent().getStringExtra("alliance");

        //确保alliance传递是正常的
        if (TextUtils.isEmpty(allianceStr)){
            // An empty extra closes the page at once, so alliance is set whenever loadUsers runs
            // from here.
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(allianceStr, Alliance.class);

        // Without a known current location no members are fetched, so the map shows no markers and
        // the count labels keep their layout text.
        if (AppSettings.getInstance().location==null)return ;

        loadUsers();
    }

    public final void loadUsers(){
        // The loading indicator is dismissed on every path: success, server error and failure.
        showLoading("") ;

        AllianceUserService allianceUserService = ApiClient.getInstance()
                .getApiService().create(AllianceUserService.class);
        // A single request for the team's members; no further pages are fetched.
        Call call = allianceUserService.all(alliance._id,1,0,100);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A reply that is not a success shows the server's error message and leaves
                    // the markers as they were.
                    ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                    if (responseModel.isSuccess()){
                        // The data array is turned back into a string and parsed into AllianceUser
                        // objects through a TypeToken, because a plain class cannot carry the
                        // list's element type.
                        List<AllianceUser> allianceUsers = GsonUtils.fromJson(responseModel.getDataArray().toString(), new TypeToken<List<AllianceUser>>() {
                        }.getType());

                        showUsers(AllianceMapActivity.this,allianceUsers);
                        dismissLoading();
                    } else {
                        dismissLoading();
                        AllianceMapActivity.this.showToast(responseModel.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Parse errors are reported like a network failure, with the generic network
                    // error toast.
                    onFailure(call, e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoading();
                AllianceMapActivity.this.showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * 在地图上显示团队成员的位置标记，并统计各状态人数
     */
    public static void showUsers(AllianceMapActivity activity,List users){
        // Old markers are removed from the map before the list is replaced, so a refresh does not
        // leave duplicates.
        if (activity.markers!=null){
            for (int i=0;i<activity.markers.size();i++){
                Marker marker = activity.markers.get(i) ;
                marker.remove();
            }
            activity.markers.clear();
            activity.markers = null ;
        }

        activity.markers = new ArrayList<>() ;
        // Every user is counted, including those later skipped for lacking a position; a status
        // other than 0, 1 or 2 is counted nowhere. For statuses 0, 1, 1, 2 the labels read online
        // 3, free 2, busy 1, offline 1.
        int freeCount = 0,busyCount=0,offlineCount=0;
        for (int i=0;i<users.size();i++){
            AllianceUser user = (AllianceUser) users.get(i);

            // work_status：0离线，1空闲，2忙碌
            if (user.work_status==0)offlineCount++;
            if (user.work_status==1)freeCount++;
            if (user.work_status==2)busyCount++;

            // A member with no login status has no position, so no marker is built for it here.
            if (user.user_login_status==null)continue;

            if (user.user.logo!=null){
                //网络头像类型
                String imageUrl = user.user.logo.getUrl() ;
                // The avatar is loaded by Glide into an AllianceMapBitmapTarget given the activity
                // and this user, instead of building the marker in this loop.
                Glide
                        .with(activity.context)
                        .asBitmap()
                        .load(imageUrl)
                        .into(new AllianceMapBitmapTarget(activity,user)) ;
            } else {
                //非网络头像,创建默认司机头像
                activity.createMarker(user,null,R.mipmap.siji) ;
            }
        }
        // Online is the sum of free and busy.
        activity.txt_online.setText("在线 "+(freeCount+busyCount));
        activity.txt_free.setText("空闲 "+(freeCount));
        activity.txt_busy.setText("忙碌 "+(busyCount));
        activity.txt_offline.setText("离线 "+(offlineCount));
    }

    /**
     * Static wrapper that builds a marker for the given activity through createMarker.
     */
    public static void createUserMarker(AllianceMapActivity activity,AllianceUser user,Bitmap logoBitmap, int logoSrcId){
        activity.createMarker(user,logoBitmap,logoSrcId);
    }

    /**
     * Needs aMap from onCreate and markers from showUsers; user.user_login_status must be
     * non-null, since its position and date are read.
     */
    public final void createMarker(AllianceUser user,Bitmap logoBitmap, int logoSrcId){
        View pop = LayoutInflater.from(this).inflate(R.layout.location_marker, null);
        CircleImageView logoImg = pop.findViewById(R.id.logo_img);
        TextView txt_name = pop.findViewById(R.id.txt_name);
        TextView txt_status = pop.findViewById(R.id.txt_status);
        TextView txt_date = pop.findViewById(R.id.txt_date);
        txt_name.setText(user.user.getShowName());
        // Status text and colour follow work_status: 0 is grey offline, 1 is green free and 2 is
        // orange busy; any other value leaves the layout's defaults.
        if (user.work_status == 0) {
            txt_status.setText(" · 离线");
            txt_status.setTextColor(getResources().getColor(R.color.gray));
        }
        if (user.work_status == 1) {
            txt_status.setText(" · 空闲");
            txt_status.setTextColor(getResources().getColor(R.color.green));
        }
        if (user.work_status == 2) {
            txt_status.setText(" · 忙碌");
            txt_status.setTextColor(getResources().getColor(R.color.orange));
        }
        LatLng latLng = new LatLng(user.user_login_status.latitude,user.user_login_status.longitude) ;
        txt_date.setText(DateUtils.formatParsedMinute(user.user_login_status.date));
        // A loaded bitmap wins over a resource id; with neither (null and 0) the layout's own
        // image stays.
        if (logoBitmap!=null){
            logoImg.setImageBitmap(logoBitmap);
        } else if (logoSrcId!=0){
            logoImg.setImageResource(logoSrcId);
        }
        // The view is never attached to a window, so it is measured at its natural size and laid
        // out by hand; without this its size would be zero and the drawing cache would hold no
        // usable bitmap for the marker icon.
        pop.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pop.layout(0, 0, pop.getMeasuredWidth(), pop.getMeasuredHeight());
        pop.buildDrawingCache();
        Bitmap bitmap = pop.getDrawingCache();
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        Marker marker = aMap.addMarker(markerOption);
        // The marker carries the member's _id as its object.
        marker.setObject(user._id);
        markers.add(marker);
    }

    public static void refresh(AllianceMapActivity activity){
        activity.loadUsers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so mMapView must already be bound when it returns; the map
        // view then receives the saved state before getMap is called.
        super.onCreate(savedInstanceState);
        //获取地图控件引用
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        aMap = mMapView.getMap();
        //显示指南针
        UiSettings settings = aMap.getUiSettings();
        settings.setCompassEnabled(true);
        //设置缩放按钮是否显示
        settings.setZoomControlsEnabled(false);
        if (!LocalStore.isShowMapLogo()) { // 隐藏地图版权标识
            aMap.getUiSettings().setLogoBottomMargin(-150);
        }
        //开启地图的定位图层
        aMap.setMyLocationEnabled(true);
        locationStyle = new MyLocationStyle(); // 初始化定位蓝点样式类
        locationStyle.strokeColor(Color.TRANSPARENT) ; // 设置定位蓝点的轨迹圆的边框颜色
        locationStyle.radiusFillColor(Color.TRANSPARENT) ; // 设置定位蓝点精度圆形的填充颜色
        locationStyle.strokeWidth(0.0f) ; // 设置定位蓝点精度圆边框的宽度
        // Location updates come every 10000 ms, that is every 10 s.
        locationStyle.interval(10000);
        locationStyle.myLocationType(1);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(locationStyle) ;
        if (AppSettings.getInstance().location!=null){
            //定位到当前定位点位置
            LatLng target = new LatLng(AppSettings.getInstance().location.getLatitude(),AppSettings.getInstance().location.getLongitude()) ;
            // Centres on the last known location at zoom 12; with no location the camera stays at
            // the map's default.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target,12));
        }
    }

    /**
     * 销毁地图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 暂停地图的绘制
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 重新绘制加载地图
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 保存地图当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The state saved here is what mMapView.onCreate receives when the activity is recreated.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
