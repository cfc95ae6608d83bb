/*
 * Runs the driver's home tab: it shows today's takings, order count and time worked, status rows
 * for network, GPS and permissions, a reward-task list and ad banners, and a slider that opens
 * manual order creation. Runtime permissions are checked at setup and on every resume, and each
 * result goes into the permissionGranted LiveData. Its observer starts whichever locator was
 * chosen in initData, starts the background service and the repeating location upload. The
 * todayAmount and todayOrderCount totals are replaced by the daily report query and added to by
 * order-end events. The pending* fields link a reward share to the later share-result event.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.ncorti.slidetoact.SlideToActView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.uuch.adlibrary.transformer.DepthPageTransformer;
import com.pelbelor.DrivingMeter.data.entity.Adv;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.Reward;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.entity.event.OrderEndEvent;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.data.network.NoticeService;
import com.pelbelor.DrivingMeter.data.network.RewardService;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import app.network.ServiceFactory;
import app.util.AppUtils2;
import app.util.LocalStore;
import app.network.cookie.CookieResponseParser;
import app.core.AppNotifier;
import app.core.AppSettings;
import app.core.ApiClient;
import app.client.core.manager.BackgroundServiceManager;
import app.core.OrderManager;
import app.permission.check.PermissionChecker;
import app.location.amap.AMapLocator;
import app.location.baidu.BaiduLocator;
import app.ui.adapter.RewardAdapter;
import ui.dialog.LazyFragment;
import app.ui.dialog.CommonDialog;
import app.home.callback.HomeFragment2AdClickListener;
import app.home.callback.HomeFragment2BadgeCallback;
import app.home.callback.HomeFragment2ConfirmListener;
import app.home.callback.HomeFragment2FeedbackClickListener;
import app.home.callback.HomeFragment2RewardListener;
import app.home.callback.HomeFragment2ShareClickListener;
import app.home.callback.HomeBackgroundLocationListener;
import app.home.callback.RewardActionListener;
import app.home.callback.EmptyRequestCallback;
import app.home.callback.Fragment2LocationListener;
import app.home.callback.Fragment2AmapLocationListener;
import app.home.callback.AdRewardTask;
import app.toast.AppLog;
import app.toast.DateUtils;
import lib.app.main.util.network.NetworkListener;
import lib.app.main.util.network.NetworkMonitor;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields and many methods are public, and the static helpers take the fragment as an argument,
 * because the callback objects built here are handed the whole fragment with `this`.
 */
public class HomeFragment2 extends LazyFragment {

    /**
     * ButterKnife fills these views in createView, so they stay null until then; of these, only
     * btn_hotMap and view_driving_card are null-checked before use.
     */
    @BindView(R.id.btn_hotMap)
    public CardView btn_hotMap;
    @BindView(R.id.view_driving_card)
    public QMUILinearLayout view_driving_card;
    @BindView(R.id.nav_left_view)
    public RelativeLayout nav_left_view;
    @BindView(R.id.txt_app_title)
    public TextView txt_app_title;
    @BindView(R.id.btn_msg)
    public ImageView mBtnMsg;
    @BindView(R.id.btn_profile)
    public ImageView mBtnProfile;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Today's takings and order count are written only through updateTodayStats, which shrinks the
     * unit suffix; the time view is set in onResume.
     */
    @BindView(R.id.txt_today_amount)
    public TextView txt_today_amount;
    @BindView(R.id.txt_today_order)
    public TextView txt_today_order;
    @BindView(R.id.txt_today_time)
    public TextView txt_today_time;
    @BindView(R.id.ll_today)
    public LinearLayout ll_today;

    /**
     * These status rows are drawn by setStatusText, which sets a pass or no-pass icon and a text
     * color as well as the text.
     */
    @BindView(R.id.txt_network_status)
    public TextView txt_network_status;
    @BindView(R.id.txt_gps_status)
    public TextView txt_gps_status;
    @BindView(R.id.txt_permission_status)
    public TextView txt_permission_status;
    @BindView(R.id.sta_start)
    public SlideToActView sta_start;
    @BindView(R.id.txt_weather)
    public TextView txt_weather;
    
    /**
     * After initData exactly one of baiduLocator and amapLocator is non-null, chosen by
     * LocalStore.getLocationSource(); the other stays null, so the permission observer null-checks
     * both.
     */
    public BaiduLocator baiduLocator;
    public AMapLocator amapLocator;
    private ArrayList<Reward> taskList = new ArrayList<>();

    /** 权限请求 Helper */
    public PermissionChecker permissionHelper;

    /**
     * Starts as false and is never set to null, so the unboxing in refreshPermissionStatus and
     * onResume is sound. Every setValue here runs on the main thread, and each change re-runs the
     * observer registered in initData.
     */
    public MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>(false);
    public Boolean initialState = true;

    /**
     * Keeps the one-shot ad reward timer from being scheduled again each time the permission
     * observer fires.
     */
    public boolean timerStarted = false;
    public QBadgeView badgeView;
    /**
     * Running totals: loadTodayReport replaces them with the server figures, and onOrderEnd adds
     * to them locally between queries.
     */
    public double todayAmount = 0.;
    public int todayOrderCount = 0;
    public boolean isLocating = false;

    /** 等待分享结果的奖励任务 ID */
    public String pendingTaskId;
    /**
     * Stored together with pendingTaskId. onTaskShareResult compares this id with the current user
     * before it grants anything, so a share that finishes after an account switch earns nothing.
     */
    public String pendingUserId;
    public Reward pendingReward;

    /** 查询的日期 */
    public String lastQueryDate;

    public RewardAdapter taskAdapter;

    @Override
    public View createView() {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home2, null);
        ButterKnife.bind(this, frameLayout);
        return frameLayout;
    }

    /**
     * Removing the pending callback matters because uploadLocation posts itself again on each run;
     * without this the main-looper loop would run on after the fragment is gone and keep it
     * reachable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkMonitor.getInstance().removeListener(networkListener);
        locationUploader.removeCallbacks(uploadLocation);
    }

    // 每隔 UPLOAD_LOCATION_SCAN_SPAN 毫秒把首页存下的位置传给服务器（POST now_location），团队地图据此显示成员
    public final Handler locationUploader = new Handler(Looper.getMainLooper());
    /**
     * Each run sends the latest stored location, if there is one, and then always reschedules
     * itself. When there is no location yet, the POST is skipped but the loop goes on. The delay
     * is read again on every run, so a changed UPLOAD_LOCATION_SCAN_SPAN (for example 30000) takes
     * effect from the next cycle; the default is 10000 ms.
     */
    public final Runnable uploadLocation = new Runnable() {
        @Override
        public void run() {
            Location location = AppSettings.getInstance().location;
            if (location != null) {
                JsonObject params = new JsonObject();
                params.addProperty("latitude", location.getLatitude());
                params.addProperty("longitude", location.getLongitude());
                ServiceFactory.create(UserService.class).nowLocation(RequestBody.create(MediaType.parse("application/json"),
                        params.toString())).enqueue(new EmptyRequestCallback(HomeFragment2.this));
            }
            locationUploader.postDelayed(this, SPUtils.getInstance().getInt("UPLOAD_LOCATION_SCAN_SPAN", 10000));
        }
    };

    /**
     * Clearing the pending share state means a TaskShareEvent that arrives after the view is gone
     * matches no task id and is ignored.
     */
    @Override
    public void onDestroyView() {
        this.pendingTaskId = null;
        this.pendingUserId = null;
        this.pendingReward = null;
        super.onDestroyView();
    }

    /**
     * Updates the totals locally rather than asking the server again. For example, 120.5 and 3
     * orders with an event price of 30 become 150.5 and 4. The report query later overwrites these
     * values with the server figures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEnd(OrderEndEvent event) {
        AppLog.log(event);
        if (event != null) {
            todayAmount += event.price;
            todayOrderCount++;
            updateTodayStats(todayAmount, todayOrderCount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Re-checks everything the user may have changed while away, such as GPS, permissions granted
     * in system settings, the hidden-amount setting, the custom title and the date. The host
     * activity must be a BaseActivity, because of the cast in the pending-order query at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGpsStatus();

        // 从设置页返回后重新检查权限
        boolean granted = checkAllPermissions();
        // The LiveData is set only when the result differs, so the observer does not restart the
        // locators and the upload loop on every resume.
        if (permissionGranted.getValue() != granted) {
            permissionGranted.setValue(granted);
            AppSettings.getInstance().setPermissionDenied(!granted);
        }

        NoticeService noticeService = ServiceFactory.create(NoticeService.class);
        noticeService.norReadCount().enqueue(new HomeFragment2BadgeCallback(this));

        if (AppSettings.getInstance().isTodayAmountHidden()) {
            ll_today.setVisibility(View.GONE);
        } else {
            ll_today.setVisibility(View.VISIBLE);
        }

        // 读取自定义标题，直接显示到 TextView
        String customTitle = AppSettings.getInstance().getCustomAppTitle();
        if (customTitle != null && customTitle.length() > 0) {
            txt_app_title.setText(customTitle);
        } else {
            txt_app_title.setText(getString(R.string.tab_item_home));
        }
        // The count is split as minutes into hours and minutes. For example, 135 gives 2 and 15
        // and shows "02:15"; hours above 99 print with more digits.
        int count = AppUtils2.getTodayCount();
        int h = count / 60;
        int m = count % 60;
        String timeStr = String.format("%02d:%02d", h, m);
        txt_today_time.setText(timeStr);

        // 日期变化后重新查询当天的流水报表
        String today = DateUtils.formatNow("yyyyMMdd");
        // Re-queries only when an earlier successful query was for a different day, which covers
        // the app staying open past midnight.
        if (lastQueryDate != null && !lastQueryDate.equals(today)) {
            loadTodayReport();
        }
        // 查询订单状态
        OrderManager.getInstance().queryPendingOrder((BaseActivity) getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles only the event whose taskId matches the pending one. The pending state is copied and
     * cleared before the success check, so one event uses up the request whether the share
     * succeeded or not. The reward is then finished for the user who started the share, and only
     * if that user is still logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskShareResult(AppNotifier.TaskShareEvent event) {
        if (pendingTaskId == null || !pendingTaskId.equals(event.taskId)) {
            return;
        }
        final Reward reward = pendingReward;
        final String userId = pendingUserId;
        pendingTaskId = null;
        pendingUserId = null;
        pendingReward = null;
        if (!event.success) {
            return;
        }
        User user = AppUtils2.getCurrentUser();
        if (user == null || !userId.equals(user.get_id())) {
            return;
        }
        finishReward(reward, (error, success) -> {
            // The request finishes asynchronously, so the fragment may have been detached or lost
            // its view by then; touching the adapter or context after that point is skipped.
            if (!isAdded() || getView() == null) return;
            if (error != null) {
                AppUtils2.showTimedDialog(context, error);
            } else {
                AppUtils2.showAutoDismissDialog(context, "奖励已领取");
                // success carries the server's reward_end flag, so the task row is removed only
                // when the server reports the reward as ended.
                if (success) {
                    // Walking backwards keeps the indices still to be visited valid after a
                    // removal, and every row with the same _id is removed.
                    for (int i = taskAdapter.getData().size() - 1; i >= 0; --i) {
                        Reward tmp = (Reward) taskAdapter.getData().get(i);
                        if (reward._id.equals(tmp._id)) taskAdapter.remove(i);
                    }
                }
            }
        });
    }

    /**
     * Resets the totals to zero before the report arrives, attaches an empty task adapter, starts
     * the first report query and registers the network listener that onDestroy removes. It also
     * applies the hot-map preference, which defaults to visible, schedules the delayed task for
     * the current user and loads that user's logo into the profile button with a circle crop.
     */
    @Override
    public void initViews() {
        txt_today_amount.setText("0");
        txt_today_order.setText("0");
        taskAdapter = new RewardAdapter(R.layout.item_home_task, new ArrayList<>());
        taskAdapter.listener = new RewardActionListener(this);
        rv.setAdapter(taskAdapter);

        loadTodayReport();

        // 启动网络监听
        NetworkMonitor.getInstance().init(context);
        NetworkMonitor.getInstance().addListener(networkListener);
        refreshGpsStatus();
        refreshPermissionStatus();
        refreshDrivingCard();
        if (btn_hotMap != null) {
            boolean hotMapVisible = SPUtils.getInstance().getBoolean("HOT_MAP_SHOW", true);
            if (hotMapVisible) {
                btn_hotMap.setVisibility(View.VISIBLE);
            } else {
                btn_hotMap.setVisibility(View.GONE);
            }
        }
        User user = AppUtils2.getCurrentUser();
        if (user != null) {
            AppUtils2.scheduleDelayedTask(user.get_id());
        }
        user = AppUtils2.getCurrentUser();
        if (user != null && user.getLogo() != null && user.getLogo().length() > 0) {
            ((RequestBuilder<Drawable>) ServiceFactory.load(user.getLogo_file(), Glide.with(context), R.mipmap.siji))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mBtnProfile);
        }
    }

    @Override
    public void loadData() {
        AppLog.log("lazyLoad");
    }

    /**
     * Stops at the first missing permission. On Android 11 and later, background location is
     * checked on its own, because getRequiredPermissions leaves it out of the list there. The
     * result is true only when both checks pass.
     */
    public final boolean checkAllPermissions() {
        String[] allPermissions = getRequiredPermissions();
        boolean all = true;
        for (String perm : allPermissions) {
            if (!getPermissionHelper().isGranted(perm)) {
                all = false;
                break;
            }
        }

        // Android 11+: 检测后台定位权限（默认不勾选，需引导开启）
        boolean backgroundGranted = true;
        if (isAndroid11OrLater()) {
            backgroundGranted = getPermissionHelper().isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        return all && backgroundGranted;
    }

    /**
     * Picks the list by SDK level. Android 10 can request background location together with the
     * rest and also adds the launcher shortcut permission. Android 11 and later must leave
     * background location out, and older versions have no such permission.
     */
    public final String[] getRequiredPermissions() {
        if (isAndroid11OrLater()) {
            // Android 11+: 不请求BACKGROUND_LOCATION（系统禁止在请求时包含），引导用户到设置手动开启
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10: 可以同时请求BACKGROUND_LOCATION
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    "com.android.launcher.permission.INSTALL_SHORTCUT"
            };
        } else {
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            };
        }
    }

    public static void callRequestPermissions(HomeFragment2 fragment) {
        fragment.requestPermissions();
    }

    /**
     * Asks for the whole list at once. A denial shows the missing-permission dialog, which marks
     * the state as denied. On Android 11 and later, a grant without background location opens a
     * non-cancelable dialog and returns without setting permissionGranted, so the locators start
     * only after onResume sees the permission granted. A full grant clears the denied flag and
     * sets the LiveData, which starts location work through the observer.
     */
    public final void requestPermissions() {
        String[] allPermissions = getRequiredPermissions();
        PermissionChecker helper = getPermissionHelper();
        helper.request(allPermissions)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        if (!(Boolean) o) {
                            showPermissionMissingDialog(HomeFragment2.this);
                            return;
                        }

                        // Android 11+: 检查后台定位权限，如未授予则引导到设置页面手动开启
                        if (isAndroid11OrLater()) {
                            boolean bgGranted = getPermissionHelper().isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                            if (!bgGranted) {
                                CommonDialog.Builder builder = new CommonDialog.Builder(context);
                                builder.title = getString(R.string.sys_msg_tips);
                                builder.message = getString(R.string.sys_permission_miss_content1);
                                builder.positiveText = getString(R.string.sys_msg_ok);
                                builder.hideNegative = true;
                                builder.positiveListener = new HomeBackgroundLocationListener(HomeFragment2.this);
                                builder.cancelable = false;
                                builder.build();
                                return;
                            }
                        }

                        AppSettings.getInstance().setPermissionDenied(false);
                        permissionGranted.setValue(true);
                    }
                });
    }

    /** 华为/荣耀设备先显示权限引导对话框 */
    public final void showPermissionRationale() {
        // A single non-cancelable button means the dialog closes only through the authorize
        // button, which leads straight to requestPermissions.
        CommonDialog.Builder builder = new CommonDialog.Builder(this.context);
        builder.title = getString(R.string.sys_msg_tips);
        builder.message = getString(R.string.sys_permission_request);
        builder.positiveText = getString(R.string.sys_permission_authorize);
        builder.hideNegative = true;
        builder.positiveListener = new CommonDialog.PositiveListener() {
            @Override
            public void onClick(Dialog dialog) {
                callRequestPermissions(HomeFragment2.this);
            }
        };
        builder.cancelable = false;
        builder.build();
    }

    /**
     * Opens this app's system details page. Any Throwable is caught, for example when no activity
     * handles the intent or the fragment has no context, so a failure only prints a stack trace.
     */
    public final void openAppSettings() {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + this.getContext().getPackageName()));
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the denied flag first, so the next slide on the start control goes back into the
     * permission flow instead of opening the order page.
     */
    public static void showPermissionMissingDialog(final HomeFragment2 fragment) {
        AppSettings.getInstance().setPermissionDenied(true);

        CommonDialog.Builder builder = new CommonDialog.Builder(fragment.context);
        builder.title = fragment.getString(R.string.sys_permission_miss_title);
        builder.message = fragment.getString(R.string.sys_permission_miss_content);
        builder.negativeText = fragment.getString(R.string.sys_msg_cancel);
        builder.positiveText = fragment.getString(R.string.sys_permission_setting);
        builder.positiveListener = new HomeFragment2ConfirmListener(fragment);
        builder.cancelable = false;
        builder.build();
    }

    /** 获取权限检查器（懒加载） */
    public final PermissionChecker getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        return permissionHelper;
    }

    public final boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Compares Build.MANUFACTURER case-insensitively with two names and guards against null; the
     * slider uses the result to show the rationale dialog before the system prompt.
     */
    public final boolean isHuaweiOrHonor() {
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            return true;
        }
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("honor")) {
            return true;
        }
        return false;
    }

    /**
     * Asks for the DAY report keyed by today's date as an eight-digit number, which fits in an
     * int. An empty result sets both totals to zero. Otherwise the first element's amount, rounded
     * to two decimals, and its count are used. lastQueryDate takes the date of the request, not of
     * the reply, and is set only when the request succeeds. Transport failures and parse
     * exceptions leave the current figures as they are.
     */
    public final void loadTodayReport() {
        JsonObject params = new JsonObject();
        params.addProperty("time_prevision", "DAY");
        String today = DateUtils.formatNow("yyyyMMdd");
        params.addProperty("key", Integer.parseInt(today));

        MileageOrderService service = ApiClient.getInstance().getApiService().create(MileageOrderService.class);
        service.getReport(params.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel resp = CookieResponseParser.parseResponse(response);

                    if (resp.isSuccess()) {
                        JSONArray jsonArray = resp.getDataArray();
                        if (jsonArray == null || jsonArray.length() == 0) {
                            todayAmount = 0.;
                            todayOrderCount = 0;
                            setTodayStats(HomeFragment2.this, 0.0, 0, 0);
                        } else {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            todayAmount = AppUtils2.roundTwoDecimals(jsonObject.getDouble("amount"));
                            todayOrderCount = jsonObject.getInt("count");
                            updateTodayStats(todayAmount, todayOrderCount);
                        }
                        lastQueryDate = today;
                    } else {
                        AppUtils2.showTimedDialog(context, resp.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Forwards the amount and count to updateTodayStats.
     */
    public static void setTodayStats(HomeFragment2 fragment, double amount, int count, int time) {
        fragment.updateTodayStats(amount, count);
    }

    public NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(boolean isConnected, NetworkInfo activeInfo, NetworkInfo lastInfo) {
            if (isConnected) {
                setStatusText(txt_network_status, R.string.main_bottom_wlzc, true);
            } else {
                setStatusText(txt_network_status, R.string.main_bottom_wlzc, false);
            }
        }
    };

    /**
     * Relies on the LiveData never holding null, because comparing with true unboxes the value.
     */
    public final void refreshPermissionStatus() {
        if (permissionGranted.getValue() == true) {
            setStatusText(txt_permission_status, R.string.main_bottom_qxzc, true);
        } else {
            setStatusText(txt_permission_status, R.string.main_bottom_qxyc, false);
        }
    }

    /**
     * Shows the driving card only when LocalStore allows customers to open a mileage order by
     * scanning; the null check covers calls made before the views are bound.
     */
    public void refreshDrivingCard() {
        if (view_driving_card != null) {
            if (LocalStore.isCustomerCanScanOpenMileageOrder()) {
                view_driving_card.setVisibility(View.VISIBLE);
            } else {
                view_driving_card.setVisibility(View.GONE);
            }
        }
    }

    public final void refreshGpsStatus() {
        if (AppUtils2.isGpsEnabled(context)) {
            setStatusText(txt_gps_status, R.string.main_bottom_dwzc, true);
        } else {
            setStatusText(txt_gps_status, R.string.main_bottom_dwyc, false);
        }
    }

    /**
     * setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to the
     * icon's minimum size first; without that the icon would have empty bounds and not appear.
     */
    public final void setStatusText(TextView textView, int messageId, boolean enable) {
        String txt = getString(messageId);
        textView.setText(txt);
        if (enable) {
            Drawable check = getResources().getDrawable(R.mipmap.role_status_pass);
            check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
            textView.setCompoundDrawables(check, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.text_primary));
        } else {
            Drawable notCheck = getResources().getDrawable(R.mipmap.role_status_no_pass);
            notCheck.setBounds(0, 0, notCheck.getMinimumWidth(), notCheck.getMinimumHeight());
            textView.setCompoundDrawables(notCheck, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Creates the locator chosen by LocalStore.getLocationSource(), with "baidu" selecting
     * BaiduLocator and anything else AMapLocator. It then wires the permission observer and the
     * click listeners and seeds permissionGranted from a fresh check. The observer is bound to the
     * view lifecycle, so it is removed together with the view.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 按定位来源选择百度或高德定位
        boolean isBaidu = "baidu".equals(LocalStore.getLocationSource());

        if (isBaidu) {
            AppLog.log("init baidu");
            baiduLocator = new BaiduLocator(context, false, new Fragment2LocationListener(this));
        } else {
            AppLog.log("init amap");
            amapLocator = new AMapLocator(context, false, new Fragment2AmapLocationListener(this));
        }

        permissionGranted.observe(getViewLifecycleOwner(), granted -> {
            if (granted) {
                if (amapLocator != null) {
                    amapLocator.start();
                }
                if (baiduLocator != null) {
                    baiduLocator.start();
                }
                BackgroundServiceManager.getInstance().start();
                // Removing any queued run before posting keeps a second grant from starting a
                // second upload loop.
                locationUploader.removeCallbacks(uploadLocation);
                locationUploader.post(uploadLocation);
            }
            refreshPermissionStatus();
            // This block runs whether or not permissions were granted. The ad reward task and a
            // cancel task are both scheduled 1000 ms out on the same Timer, and the cancel task
            // ends the timer's thread.
            if (!timerStarted) {
                final Timer adTimer = new Timer();
                adTimer.schedule(new AdRewardTask(this), 1000);
                adTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        adTimer.cancel();
                    }
                }, 1000);
                timerStarted = true;
            }
        });

        mBtnMsg.setOnClickListener(new HomeFragment2ShareClickListener(this));
        mBtnProfile.setOnClickListener(new HomeFragment2FeedbackClickListener(this));

        setEventEnabled(true);

        // 检测权限状态
        boolean allGranted = checkAllPermissions();
        // Setting the value here fires the observer above with the current permission state.
        permissionGranted.setValue(allGranted);
        AppSettings.getInstance().setPermissionDenied(!allGranted);

        // 滑动解锁 → 跳转手动接单
        sta_start.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView slideToActView) {
                slideToActView.resetSlider();

                // 检查权限 → 缺权限则引导授权
                if (AppSettings.getInstance().isPermissionDenied()) {
                    if (isHuaweiOrHonor()) {
                        showPermissionRationale();
                    } else {
                        requestPermissions();
                    }
                    return;
                }

                // 权限齐全 → 进入手动接单（新旧页面由 isOldCreateOrder 控制）
                Bundle bundle = ServiceFactory.createBundle("CREATE_ORDER_VIEW_TYPE", 3);
                if (AppSettings.getInstance().isOldCreateOrder()) {
                    AppUtils2.startPage(context, AppUtils2.CREATE_ORDER, bundle);
                } else {
                    AppUtils2.startPage(context, AppUtils2.CREATE_ORDER_V2, bundle);
                }
            }
        });
    }

    /**
     * Adds a unit suffix to each value, and highlightUnitSpan shrinks that suffix so the number
     * stands out.
     */
    public final void updateTodayStats(double amount, int orderCount) {
        txt_today_amount.setText(highlightUnitSpan(AppUtils2.formatNumber(amount) + "元", "元"));
        txt_today_order.setText(highlightUnitSpan(orderCount + "单", "单"));
    }

    /**
     * Shrinks the first occurrence of unitStr to 60% size. For example, "150.5元" with "元" gives
     * start 5 and end 6. unitStr must occur in fullStr; otherwise startIndex is -1 and setSpan
     * rejects the range.
     */
    public final SpannableString highlightUnitSpan(String fullStr, String unitStr) {
        int startIndex = fullStr.indexOf(unitStr);
        int endIndex = startIndex + unitStr.length();
        SpannableString sp = new SpannableString(fullStr);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        sp.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Copies each Adv into an AdInfo, setting only the fields that are non-null, and shows them as
     * a paged dialog with a 0.75 width-to-height ratio. A null or empty list or a missing context
     * shows nothing. Any exception is swallowed, so a broken ad never crashes the home tab.
     */
    public static void showAdBanners(HomeFragment2 fragment, List<Adv> allAds) {
        try {
            if (allAds != null && allAds.size() != 0 && fragment.context != null) {
                ArrayList<AdInfo> banners = new ArrayList<>();

                for(int i = 0; i < allAds.size(); ++i) {
                    Adv ad = allAds.get(i);
                    AdInfo info = new AdInfo();
                    info.setAdId(ad._id);
                    if (ad.title != null) {
                        info.setTitle(ad.title);
                    }

                    if (ad.url != null) {
                        info.setUrl(ad.url);
                    }

                    if (ad.photo != null) {
                        info.setActivityImg(ad.photo);
                    }

                    banners.add(info);
                }

                AdManager adBanner = new AdManager(fragment.getActivity(), banners);
                adBanner.setWidthPerHeight(0.75F);
                adBanner.setOverScreen(true);
                adBanner.setPageTransformer(new DepthPageTransformer());
                adBanner.showAdDialog(-12);
                adBanner.setOnImageClickListener(new HomeFragment2AdClickListener(fragment, allAds, adBanner));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports the ad through AppNotifier and then finishes its reward; an ad whose reward is null
     * sends no finish request.
     */
    public static void handleAdClick(HomeFragment2 fragment, Adv ad) {
        AppNotifier.getInstance().notifyAd(ad.title, ad.content, ad.url);
        fragment.finishReward(ad.reward, new HomeFragment2RewardListener(fragment));
    }

    /**
     * A null task returns at once and the callback is never called. A success passes the server's
     * reward_end flag, a server error passes its message with false, and a transport failure
     * passes a fixed message. IOException and JSONException are only printed, so the callback is
     * skipped in those cases.
     */
    public final void finishReward(Reward task, RewardCallback callback) {
        if (task == null) {
            return;
        }

        RewardService service = ServiceFactory.create(RewardService.class);
        service.finish(task._id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel resp = CookieResponseParser.parseResponse(response);
                    if (resp.isSuccess()) {
                        boolean refresh = resp.getDataSource().getBoolean("reward_end");
                        if (callback != null) {
                            callback.onFinished(null, refresh);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFinished(resp.getErrorMessage(), false);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    callback.onFinished("任务完成失败", false);
                }
            }
        });
    }

    /**
     * Passes the geocoded addresses to AppUtils2.saveGeocodedCity, using an EmptyRequestCallback
     * for the request it makes.
     */
    public final void reverseGeocode(double lat, double lon) {
        // Geocoding runs off the main thread; the result may be null or an empty list.
        AppUtils2.reverseGeocode(context, lat, lon, addresses -> AppUtils2.saveGeocodedCity(addresses, new EmptyRequestCallback(this)));
    }

    /**
     * A null error means the finish request succeeded, and success then carries the reward_end
     * flag. Callers show the error when it is non-null and otherwise treat the reward as claimed.
     */
    public interface RewardCallback {
        void onFinished(String error, boolean success);
    }
}
