/*
 * Runs the home tab: a map centred on the driver's first location fix, today's order totals,
 * status rows for GPS, network and permissions, a scrolling message marquee and daily ad popups.
 * createView inflates and binds the views, then initData configures the map and watches two
 * LiveData flags, mapReady and permissionGranted. Location tracking starts and a refresh task is
 * scheduled only once both flags are true. initViews asks for today's report and registers the
 * network listener, and each onResume refreshes the status rows and the unread badge. Helper
 * callback objects receive this fragment and reach back through its public fields and its static
 * loadMessages, loadAds, showAdBanner and finishAdReward methods.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.SPUtils;
import app.util.AppUtils2;
import app.util.LocalStore;
import app.core.ApiClient;
import app.core.AppNotifier;
import app.core.AppSettings;
import app.permission.check.PermissionChecker;
import app.ui.adapter.MessageAdapter;
import ui.dialog.LazyFragment;
import app.ui.dialog.CommonDialog;
import app.home.callback.HomeAdClickListener;
import app.home.callback.HomeAdsCallback;
import app.home.callback.HomeClickListener;
import app.home.callback.HomeFragmentDialogConfirm;
import app.home.callback.HomeFragmentPermissionCallback;
import app.home.callback.HomeMessageLoadCallback;
import app.home.callback.HomeNetworkCallback;
import app.home.callback.HomeRefreshTask;
import app.home.callback.HomeSecondClickListener;
import app.home.callback.HomeStatsLoadCallback;
import app.home.callback.MapLoadedListener;
import app.home.callback.HomeFragmentBadgeCallback;
import app.home.callback.RewardGrantCallback;
import app.toast.AppLog;
import app.toast.DateUtils;
import lib.app.main.util.network.NetworkListener;
import lib.app.main.util.network.NetworkMonitor;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.stx.xmarqueeview.XMarqueeView;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.uuch.adlibrary.transformer.DepthPageTransformer;
import com.pelbelor.DrivingMeter.data.entity.Adv;
import com.pelbelor.DrivingMeter.data.entity.Message;
import com.pelbelor.DrivingMeter.data.entity.event.OrderEndEvent;
import com.pelbelor.DrivingMeter.data.network.AdService;
import com.pelbelor.DrivingMeter.data.network.MessageService;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.data.network.NoticeService;
import com.pelbelor.DrivingMeter.data.network.RewardService;
import com.pelbelor.drivingmeter.R;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Also acts as the map's location listener: initLocationStyle registers this instance, so every
 * fix arrives in onMyLocationChange.
 */
public class HomeFragment extends LazyFragment
        implements AMap.OnMyLocationChangeListener {

    @BindView(R.id.txt_today_amount)
    public TextView txt_today_amount;
    @BindView(R.id.txt_today_order)
    public TextView txt_today_order;
    @BindView(R.id.txt_gps_status)
    public TextView txt_gps_status;
    @BindView(R.id.txt_network_status)
    public TextView txt_network_status;
    @BindView(R.id.txt_weather)
    public TextView txt_weather;
    @BindView(R.id.mv_message)
    public XMarqueeView mv_message;
    @BindView(R.id.btn_profile)
    public ImageView mBtnProfile;
    @BindView(R.id.btn_msg)
    public ImageView mBtnMsg;
    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.txt_permission_status)
    public TextView txt_permission_status;
    @BindView(R.id.app_title)
    public TextView app_title;
    @BindView(R.id.ll_today)
    public LinearLayout ll_today;
    @BindView(R.id.nav_left_view)
    public RelativeLayout nav_left_view;
    @BindView(R.id.btn_driving_card)
    public QMUIAlphaImageButton btn_driving_card;

    /**
     * Stays null until initLocationStyle runs, which needs both the map and the permissions, so
     * onPause and onResume check it before changing the mode.
     */
    public MyLocationStyle myLocationStyle;
    public AMap aMap;
    public QBadgeView badgeView;
    public MessageAdapter messageAdapter;
    public List<Message> messages = new ArrayList<>();
    /**
     * Both flags start false rather than null, because the observers and updatePermissionStatus
     * unbox getValue() directly.
     */
    public MutableLiveData<Boolean> mapReady = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>(false);
    /**
     * Lets onResume schedule the message load only on the first resume of this instance.
     */
    public Boolean firstResume = true;
    /**
     * Limits the camera move, the map fade-in and the reverse geocoding to the first non-null fix.
     */
    public Boolean locateOnce = true;

    /**
     * Running totals that onOrderEnd adds to and that the two "today" text views display.
     */
    public double totalAmount = 0;
    public int orderCount = 0;
    /**
     * When true, loadAds sends no request at all, whatever the per-day flag says.
     */
    public boolean adChecked = false;
    /**
     * Both branches show the same string, so only the icon and text colour tell the two states
     * apart. initViews registers this listener and onDestroy removes it.
     */
    public NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(boolean isAvailable, NetworkInfo info, NetworkInfo previous) {
            if (isAvailable) {
                setStatusText(txt_network_status, R.string.main_bottom_wlzc, true);
            } else {
                setStatusText(txt_network_status, R.string.main_bottom_wlzc, false);
            }
        }
    };

    @Override
    public View createView() {
        FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * MapView.onCreate must receive the saved state before getMap is called. The map starts fully
     * transparent and is faded in only after the first location fix.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-150);
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        mMapView.setAlpha(0);

        // Each observer checks the other flag, so whichever flag turns true last starts location
        // and the refresh. Both start false, so the value delivered on registration starts
        // nothing.
        mapReady.observe(getViewLifecycleOwner(), (Boolean aBoolean) -> {
            if (permissionGranted.getValue() && aBoolean) {
                initLocationStyle();
                // Each Timer creates its own background thread, so HomeRefreshTask runs off the
                // main thread about 1000 ms later. It runs again every time one flag turns true
                // while the other is already true.
                new Timer().schedule(new HomeRefreshTask(this), 1000);
            }
        });

        permissionGranted.observe(getViewLifecycleOwner(), (Boolean aBoolean) -> {
            if (mapReady.getValue() && aBoolean) {
                initLocationStyle();
                new Timer().schedule(new HomeRefreshTask(this), 1000);
            }
            // Everything below runs on each permissionGranted change, including the first false
            // value, so the notification check can run more than once.
            updatePermissionStatus();

            // 检查通知权限
            Context context = this.context;
            // The notification op is read through reflection: the hidden checkOpNoThrow method and
            // the OP_POST_NOTIFICATION constant are looked up by name on AppOpsManager.
            AppOpsManager notificationManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();

            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            boolean flag = false;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                        new Class[]{int.class, int.class, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument passed to get is ignored and only the
                // constant's value is returned.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // The flag becomes true only if the op mode equals MODE_ALLOWED. Any reflective
                // failure is caught above and leaves it false, which brings up the dialog.
                flag = (boolean) ((int) checkOpNoThrowMethod.invoke(notificationManager, new Object[]{value, uid, pkg}) == AppOpsManager.MODE_ALLOWED);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }


            // The dialog cannot be dismissed by tapping outside it. The positive button's action
            // belongs to HomeFragmentDialogConfirm.
            if (flag == false) {
                CommonDialog.Builder builder = new CommonDialog.Builder(context);
                builder.title = getString(R.string.sys_msg_tips);
                builder.message = getString(R.string.sys_permission_miss_notifications);
                builder.negativeText = getString(R.string.sys_msg_cancel);
                builder.positiveText = getString(R.string.sys_permission_setting);
                builder.positiveListener = new HomeFragmentDialogConfirm(this);
                builder.cancelable = false;
                builder.build();
            }


        });

        mBtnMsg.setOnClickListener(new HomeClickListener(this));
        mBtnProfile.setOnClickListener(new HomeSecondClickListener(this));

        String[] permissions;
        // Background location is requested only when both the device's API level and the app's
        // target SDK are 29 or higher. That permission does not exist on earlier levels.
        if (Build.VERSION.SDK_INT > 28 && context.getApplicationContext().getApplicationInfo().targetSdkVersion > 28) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
            };
        }

        // The outcome goes to HomeFragmentPermissionCallback. This code never sets
        // permissionGranted itself.
        new PermissionChecker(this)
                .request(permissions)
                .subscribe(new HomeFragmentPermissionCallback(this));

        // The adapter is built on the same messages list that loaded messages are kept in. The
        // marquee stays hidden until something makes it visible again.
        messageAdapter = new MessageAdapter(messages, context);
        mv_message.setAdapter(messageAdapter);
        mv_message.setVisibility(View.GONE);
        setEventEnabled(true);
    }

    /**
     * The map is destroyed after super.onDestroy. Removing the listener here matches the
     * addListener call in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        NetworkMonitor.getInstance().removeListener(networkListener);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A null fix is only logged. On a non-null fix, the mode switch further down runs whenever
        // the style is in LOCATE mode, which onResume sets again, so it happens after every
        // resume.
        if (null != location) {
            AppLog.log("onMyLocationChange:" + location.toString());
            if (locateOnce) {
                locateOnce = false;
                LatLng curPoint = new LatLng(location.getLatitude(), location.getLongitude());
                // Places the camera at the fix with zoom 18 and no tilt or bearing.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(curPoint, 18, 0, 0));
                aMap.moveCamera(update);
                // Fades the map from the alpha of 0 set in initData to fully visible over 300 ms.
                mMapView.animate().alpha(1).setDuration(300);

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // An IOException leaves the list null, which skips the city and profile update for
                // this fragment; locateOnce is already false, so it is not retried.
                AppUtils2.reverseGeocode(context, latitude, longitude,
                        addressList -> AppUtils2.saveGeocodedCity(addressList, new HomeNetworkCallback(this)));
            }

            // 首次定位之后，切换定位模式
            if (myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
                //修改定位模式
                myLocationStyle.myLocationType(6);
                //重新设置定位蓝点样式
                aMap.setMyLocationStyle(myLocationStyle);
            }
        } else {
            AppLog.log(Log.WARN, "amap", "定位失败");
        }
    }

    /**
     * Runs on the main thread, so the text views can be updated directly. For example, totals of
     * 12.5 and 3 orders plus an event price of 30 give 42.5 and 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEnd(OrderEndEvent orderEndEvent) {
        AppLog.log(orderEndEvent);
        // A null event leaves both totals and the text unchanged.
        if (null != orderEndEvent) {
            totalAmount += orderEndEvent.price;
            orderCount++;
            txt_today_amount.setText(AppUtils2.formatNumber(totalAmount));
            txt_today_order.setText("" + orderCount);
        }
    }

    /**
     * While paused, the style switches to SHOW mode. onResume restores LOCATE, which in turn
     * triggers the mode switch in onMyLocationChange again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mv_message.stopFlipping();
        if (null != myLocationStyle) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (null != myLocationStyle) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(myLocationStyle);
        }
        updateGpsStatus();
        // Asks for the unread notice count on every resume, and HomeFragmentBadgeCallback handles
        // the reply.
        ApiClient.getInstance().getApiService().create(NoticeService.class).norReadCount().enqueue(new HomeFragmentBadgeCallback(this));


        // The Timer thread waits one second and then posts loadMessages to the main looper, so the
        // request and its callback start from the main thread.
        if (firstResume) {
            Timer timer = new Timer();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadMessages(HomeFragment.this);
                        }
                    });
                }
            }, 1000);
            firstResume = false;
        }

        // The setting is read again on every resume, so changes made on another screen show up
        // when this tab returns.
        if (AppSettings.getInstance().isTodayAmountHidden()) {
            ll_today.setVisibility(View.GONE);
        } else {
            ll_today.setVisibility(View.VISIBLE);
        }

        // A null or empty custom title falls back to the app name.
        String customTitle = AppSettings.getInstance().getCustomAppTitle();
        if (null != customTitle && 0 < customTitle.length()) {
            app_title.setText(customTitle);
        } else {
            app_title.setText(getString(R.string.app_name));
        }


        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        if (SPUtils.getInstance().getBoolean("HIDE_APP_TITLE", false)) {
            app_title.setVisibility(View.INVISIBLE);
        } else {
            app_title.setVisibility(View.VISIBLE);
        }


        mv_message.startFlipping();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved in the same bundle that initData later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping starts here and again in onResume, and stops in both onPause and onStop.
        mv_message.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mv_message.stopFlipping();
    }

    @Override
    public void initViews() {

        // Both fields show zero until HomeStatsLoadCallback handles the report reply.
        txt_today_amount.setText("0");
        txt_today_order.setText("0");

        JsonObject params = new JsonObject();
        params.addProperty("time_prevision", "DAY");
        // The report key is today's date in yyyyMMdd form, parsed into an integer rather than sent
        // as text.
        params.addProperty("key", Integer.valueOf(Integer.parseInt(DateUtils.formatNow("yyyyMMdd"))));
        ApiClient.getInstance().getApiService().create(MileageOrderService.class)
                .getReport(params.toString())
                .enqueue(new HomeStatsLoadCallback(this));

        // The monitor is initialised with this context before the listener is added.
        NetworkMonitor.getInstance().init(context);
        NetworkMonitor.getInstance().addListener(networkListener);

        updateGpsStatus();
        updatePermissionStatus();
        updateDrivingCardButton();
    }

    @Override
    public void loadData() {
        AppLog.log("lazyLoad");
    }


    /**
     * Unlike the network row, each state here has its own string.
     */
    public final void updateGpsStatus() {
        if (AppUtils2.isGpsEnabled(context)) {
            setStatusText(txt_gps_status, R.string.main_bottom_dwzc, true);
        } else {
            setStatusText(txt_gps_status, R.string.main_bottom_dwyc, false);
        }
    }

    public void updateDrivingCardButton() {
        // The null check covers calls made before the views are bound.
        if (btn_driving_card != null) {
            // The card button is shown only when LocalStore reports that the customer may open a
            // mileage order by scanning.
            if (LocalStore.isCustomerCanScanOpenMileageOrder()) {
                btn_driving_card.setVisibility(View.VISIBLE);
            } else {
                btn_driving_card.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the flag's current value, so it is called again from the permissionGranted observer
     * after each change.
     */
    public final void updatePermissionStatus() {
        if (permissionGranted.getValue()) {
            setStatusText(txt_permission_status, R.string.main_bottom_qxzc, true);
        } else {
            setStatusText(txt_permission_status, R.string.main_bottom_qxyc, false);
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so each icon's bounds are
     * set to its minimum size first. A pass gives white text, a fail gives red.
     */
    public final void setStatusText(TextView txt, int tips, boolean isPass) {
        String yc = getString(tips);
        txt.setText(yc);
        if (isPass) {
            Drawable pic = getResources().getDrawable(R.mipmap.role_status_pass);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            txt.setCompoundDrawables(pic, null, null, null);
            txt.setTextColor(getResources().getColor(R.color.white));
        } else {
            Drawable pic = getResources().getDrawable(R.mipmap.role_status_no_pass);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            txt.setCompoundDrawables(pic, null, null, null);
            txt.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * The accuracy circle is made invisible with transparent stroke and fill and zero stroke
     * width. Locating repeats every 30000 ms, which is 30 seconds.
     */
    public final void initLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.interval(30000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // The style is set and the listener registered before locating is enabled, so the first
        // fix already goes to onMyLocationChange.
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置定位监听
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationEnabled(true);
    }

    public final void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI with this app's package name opens the system details page for this
            // app. Any failure, including a missing activity, is only printed.
            Uri uri = Uri.parse("package:" + getContext().getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void toGPSStatus() {
        // Opens the system location settings, with no error handling.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Static and given the fragment, so it can be called from the timer's posted Runnable. It
     * passes "END_MILEAGE_ORDER", 0 and 20 to the service, and HomeMessageLoadCallback handles the
     * reply.
     */
    public static void loadMessages(HomeFragment self) {
        ApiClient.getInstance().getApiService().create(MessageService.class)
                .all("END_MILEAGE_ORDER", 0, 20)
                .enqueue(new HomeMessageLoadCallback(self));
    }

    public static void loadAds(HomeFragment self) {
        if (!self.adChecked) {
            // The key pairs the day with "_ad", so a true value stored under it suppresses the
            // request for the rest of that day. HomeAdsCallback receives the same key.
            String key = DateUtils.formatDate("yyyy-MM-dd", new Date()) + "_ad";
            if (!SPUtils.getInstance().getBoolean(key, false)) {
                ApiClient.getInstance().getApiService().create(AdService.class).all().enqueue(new HomeAdsCallback(self, key));
            }
        }
    }

    public static void showAdBanner(final HomeFragment self, final List<Adv> list) {
        try {

            // Returns without showing anything for a null or empty list, or once the fragment has
            // no context.
            if (null == list || 0 == list.size() || null == self.context) {
                return;
            }

            // Each Adv becomes one AdInfo in the same order. Null title, url or photo fields are
            // left unset rather than copied as null.
            ArrayList<AdInfo> adInfos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Adv adv = list.get(i);
                AdInfo adInfo = new AdInfo();
                adInfo.setAdId(adv._id);
                if (adv.title != null) {
                    adInfo.setTitle(adv.title);
                }

                if (adv.url != null) {
                    adInfo.setUrl(adv.url);
                }

                if (adv.photo != null) {
                    adInfo.setActivityImg(adv.photo);
                }
                adInfos.add(adInfo);
            }

            AdManager adBanner = new AdManager(self.getActivity(), adInfos);
            adBanner.setOverScreen(true);
            adBanner.setPageTransformer(new DepthPageTransformer());
            adBanner.showAdDialog(-12);
            // The click listener gets the original Adv list and the manager, so a clicked page can
            // be matched back to its Adv.
            adBanner.setOnImageClickListener(new HomeAdClickListener(self, list, adBanner));
        } catch (Exception e) {

        }

    }


    /**
     * Shows a notification with the ad's title, content and url, then reports the reward as
     * finished using adv.reward._id. adv and its reward must therefore be non-null.
     */
    public static void finishAdReward(final HomeFragment self, final Adv adv) {
        AppNotifier.getInstance().show(adv.title, adv.content, adv.url);
        ApiClient.getInstance().getApiService()
                .create(RewardService.class)
                .finish(adv.reward._id)
                .enqueue(new RewardGrantCallback(self));
    }
}
