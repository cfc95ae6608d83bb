/*
 * Runs the home tab. It loads today's earnings and order count from the report service, adds each
 * finished order to those totals, and shows a slide control that leads to the create-order page.
 * The slide starts a permission flow that moves one group at a time. requestPermissionsIfReady
 * picks the next missing group and showPermissionRationale explains it. The system dialog or the
 * settings page then answers, permissionReturned is set, and processPendingPermissions checks the
 * result and goes back to requestPermissionsIfReady. The slideConfirmed, permissionReturned,
 * pendingPermissions, permissionSubscription and permissionDialog fields carry that flow between
 * the fragment's callbacks, and resetPermissionState clears all of them. The permissionsGranted
 * LiveData starts the location work once every permission is held.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.page.RunCheckActivity;
import com.pelbelor.drivingmeter.R;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import app.permission.check.PermissionChecker;
import app.location.amap.AMapLocator;
import app.location.baidu.BaiduLocator;
import ui.dialog.LazyFragment;
import app.ui.dialog.CommonDialog;
import app.home.callback.HomeFragment3ConfirmCallback;
import app.home.callback.HomeFragment3AdClickListener;
import app.home.callback.HomeFragment3RewardListener;
import app.home.callback.RewardTaskCallback;
import app.home.callback.HomeBadgeCallback;
import app.home.callback.HomeFragment3EmptyCallback;
import app.home.callback.HomeFragment3OutlineProvider;
import app.home.callback.HomeFragment3ClickListener;
import app.home.callback.Fragment3ClickListener;
import app.home.callback.Fragment3LocationListener;
import app.home.callback.Fragment3AmapLocationListener;
import app.home.callback.Fragment3AdTimerTask;
import app.home.callback.LocationPermissionResultConsumer;
import app.toast.DateUtils;
import app.toast.AppLog;
import app.core.AppSettings;
import app.core.ApiClient;
import app.core.OrderManager;
import app.core.AppNotifier;
import app.client.core.manager.BackgroundServiceManager;
import app.util.AppUtils2;
import app.util.LocalStore;
import app.network.cookie.CookieResponseParser;
import app.network.ServiceFactory;
import lib.app.main.util.network.NetworkMonitor;
import lib.app.main.util.network.NetworkListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import q.rorbin.badgeview.QBadgeView;

public class HomeFragment3 extends LazyFragment  {
    @BindView(R.id.txt_app_title)
    public TextView txt_app_title;
    @BindView(R.id.txt_today_amount)
    public TextView txt_today_amount;
    @BindView(R.id.txt_today_order)
    public TextView txt_today_order;
    @BindView(R.id.txt_today_time)
    public TextView txt_today_time;
    @BindView(R.id.ll_today)
    public LinearLayout ll_today;
    @BindView(R.id.btn_msg)
    public ImageView mBtnMsg;
    @BindView(R.id.sta_start)
    public SlideToActView sta_start;
    @BindView(R.id.home_v3_check_summary)
    public TextView checkSummary;
    @BindView(R.id.btn_profile)
    public ImageView mBtnProfile;
    @BindView(R.id.btn_hotMap)
    public CardView btn_hotMap;
    @BindView(R.id.nav_left_view)
    public RelativeLayout nav_left_view;
    @BindView(R.id.view_driving_card)
    public QMUILinearLayout view_driving_card;

    /**
     * Set true by a completed slide and cleared when the create-order page launches or the flow
     * resets. It blocks a second slide while the flow runs, and the return and dialog handlers
     * check it.
     */
    public boolean slideConfirmed;
    /**
     * Kept so resetPermissionState can dispose of an in-flight runtime request when the flow is
     * cancelled or the view is destroyed.
     */
    public Disposable permissionSubscription;
    /**
     * Holds the group whose rationale was accepted, so processPendingPermissions can re-check each
     * of its permissions once control comes back.
     */
    public String[] pendingPermissions;
    /**
     * Marks that the system dialog or the settings page has returned. processPendingPermissions
     * clears it before acting, so each return is handled only once.
     */
    public boolean permissionReturned;
    /**
     * The rationale dialog now open, kept so resetPermissionState can cancel it.
     */
    public CommonDialog permissionDialog;
    /**
     * Date key of the last successful report load. Because onResume only reloads when this is
     * non-null and differs from today's key, a failed first load is not retried on resume.
     */
    public String lastQueryKey;
    /**
     * Created lazily; read it through getRxPermissions.
     */
    public PermissionChecker rxPermissions;


    public AMapLocator amapLocator;
    public BaiduLocator baiduLocator;
    private List<Listener> listListener = new ArrayList<>();
    /**
     * Starts false. The observer in initData starts the locators and the background service each
     * time true is emitted.
     */
    public MutableLiveData<Boolean> permissionsGranted = new MutableLiveData<>(false);
    public interface Listener{

    }
    public Boolean shownFlag = true;
    /**
     * Lets the ad timer be scheduled at most once per fragment instance, even though the observer
     * runs on every emission.
     */
    public boolean timerScheduled = false;
    public QBadgeView badgeView;
    /**
     * Running totals. The report sets them and onOrderEnd adds to them, so the display stays
     * current without a refetch.
     */
    public double todayAmount=0;
    public int todayOrderCount=0;
    public boolean statusFlag = false;

    public final void loadTodayReport(){
        String key_pre = DateUtils.formatNow("");

        JsonObject data  = new JsonObject();
        data.addProperty("time_prevision","DAY");
        // The date key must be all digits. Otherwise parseInt throws before any request is sent.
        data.addProperty("key",Integer.parseInt(key_pre));

        // The call is asynchronous. onFailure does nothing, so on a network failure the shown
        // totals and lastQueryKey keep their old values.
        ApiClient.getInstance().getApiService().create(MileageOrderService.class).getReport(data.toString()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    ResponseModel rm = CookieResponseParser.parseResponse(response);
                    if(rm.isSuccess()) {
                        JSONArray ol = rm.getDataArray();
                        // No records means no orders today, so both totals reset to zero.
                        if (ol == null || ol.length() == 0) {
                            todayAmount = 0;
                            todayOrderCount = 0;
                            setTodayStatsDefault(HomeFragment3.this, 0, 0, 0);

                        } else {
                            // Only the first record is read. Its amount is rounded by
                            // roundTwoDecimals before display, and later onOrderEnd additions
                            // build on that rounded value.
                            JSONObject record = ol.getJSONObject(0);
                            todayAmount = record.getDouble("amount");
                            todayAmount = AppUtils2.roundTwoDecimals(todayAmount);
                            todayOrderCount=record.getInt("count");
                            updateTodayStats(todayAmount,todayOrderCount);
                        }
                        // Recorded only on success, so onResume's day-change check compares
                        // against the last day that actually loaded.
                        lastQueryKey = key_pre;
                    }else{
                        // A server-side error is shown in a timed dialog, and the totals are left
                        // unchanged.
                        AppUtils2.showTimedDialog(context,rm.getErrorMessage());

                    }
                } catch (IOException e) {
                    // Parse failures are only printed, and the view keeps its previous values.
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
     * Returns true when Build.MANUFACTURER matches either literal, ignoring case. A null
     * manufacturer gives false.
     */
    public final boolean isHonorDevice() {
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("")) {
            return true;
        }
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("honor")) {
            return true;
        }
        return false;
    }

    public void updateHotMapVisibility() {
        if(btn_hotMap!=null){
            // The preference defaults to true, so the hot-map card stays visible unless the
            // preference was explicitly set to false.
            boolean isShow = SPUtils.getInstance().getBoolean("HOT_MAP_SHOW",true);
            if(!isShow)
                btn_hotMap.setVisibility(View.GONE);
            else
                btn_hotMap.setVisibility(View.VISIBLE);
        }
    }

    public void updateDrivingCardVisibility() {
        if(view_driving_card!=null){
            // The driving card is visible only while LocalStore permits opening a mileage order by
            // scan.
            if(LocalStore.isCustomerCanScanOpenMileageOrder()){
                view_driving_card.setVisibility(View.VISIBLE);
            }else
                view_driving_card.setVisibility(View.GONE);

        }
    }

    public final void updateCheckSummary() {
        // requireContext throws when the fragment is detached. The network listener can post this
        // call after detach, so isAdded guards it.
        if (checkSummary != null && isAdded()) {
            checkSummary.setText(RunCheckActivity.getSummaryText(requireContext()));
        }
    }

    @Override
    public View createView() {
        // Inflated without a parent. ButterKnife fills the @BindView fields from this view, and
        // until then they are null, which is why the update methods null-check them.
        FrameLayout ll_content = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home3, null);
        ButterKnife.bind(this, ll_content);
        return ll_content;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7303: returning from the app's system settings page
        if (requestCode == 7303 && slideConfirmed) {
            // onActivityResult can arrive before the fragment is resumed.
            // processPendingPermissions then returns early, and the call from onResume picks up
            // the still-set flag.
            permissionReturned = true;
            processPendingPermissions();
        }
    }

    public final NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(boolean isNetworkConnected, NetworkInfo activeNetwork, NetworkInfo mMobileNetwork) {
            if (getActivity() != null) {
                // Posting to the UI thread keeps the summary update on the main thread, whatever
                // thread delivers the network callback.
                getActivity().runOnUiThread(() -> updateCheckSummary());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initViews.
        NetworkMonitor.getInstance().removeListener(networkListener);
    }

    @Override
    public void onDestroyView() {
        // Clearing before super disposes of any pending request and dialog along with the view, so
        // the next view starts with no flow in progress.
        resetPermissionState();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEnd(OrderEndEvent endEvent) {
        AppLog.log(endEvent);
        if (endEvent != null) {
            // Adds the finished order to the running totals. For example, totals of 10.5 and 2
            // with an event price of 3 become 13.5 and 3.
            todayAmount += endEvent.price;
            todayOrderCount += 1;
            updateTodayStats(todayAmount, todayOrderCount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first so that a return from the settings page or the runtime dialog continues the
        // flow.
        processPendingPermissions();
        updateCheckSummary();
        boolean hasAllPermissions = hasAllPermissions();
        // The LiveData and the stored denial flag change only when the permission state actually
        // changed, so the observer does not fire on every resume.
        if (this.permissionsGranted.getValue() != hasAllPermissions) {
            this.permissionsGranted.setValue(hasAllPermissions);
            AppSettings.getInstance().setPermissionDenied(!hasAllPermissions);
        }
        NoticeService service = ServiceFactory.create(NoticeService.class);
        // The unread-notice count is refetched on every resume, and HomeBadgeCallback applies it.
        service.norReadCount().enqueue(new HomeBadgeCallback(this));
        if (AppSettings.getInstance().isTodayAmountHidden()) {
            ll_today.setVisibility(View.GONE);
        } else {
            ll_today.setVisibility(View.VISIBLE);
        }

        String customTitle = AppSettings.getInstance().getCustomAppTitle();
        // A non-empty custom title wins. A null or empty one falls back to the default tab name.
        if (customTitle != null && customTitle.length() > 0) {
            txt_app_title.setText(customTitle);
        } else {
            txt_app_title.setText(getString(R.string.tab_item_home));
        }

        int todayCount = AppUtils2.getTodayCount();
        // The count is split into hours and minutes, for example 135 gives 2 hours and 15 minutes.
        int todayMinute = todayCount % 60;
        int todayHours = todayCount / 60;
        String minuteStr = String.format("", todayHours, todayMinute);
        txt_today_time.setText(minuteStr);

        String current_key = DateUtils.formatNow("");
        // Reloads the report when the date has changed since the last successful load while this
        // fragment stayed alive.
        if (this.lastQueryKey != null && !this.lastQueryKey.equals(current_key)) {
            loadTodayReport();
        }

        // The host activity must be a BaseActivity, or this cast throws.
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

    @Override
    public void initViews() {
        // Shows zeros until the asynchronous report answers.
        this.txt_today_amount.setText("0");
        this.txt_today_order.setText("0");

        loadTodayReport();
        // The monitor is initialised before the listener is added. onDestroy removes the listener.
        NetworkMonitor.getInstance().init(context);
        NetworkMonitor.getInstance().addListener(networkListener);
        updateCheckSummary();
        updateDrivingCardVisibility();
        updateHotMapVisibility();

        User user = AppUtils2.getCurrentUser();
        if(user!=null)
            AppUtils2.scheduleDelayedTask(user.get_id());
        //更新页面上的头像
        User cuser = AppUtils2.getCurrentUser();
        // The avatar loads only when the user has a non-empty logo. It uses logo_file with the
        // mipmap placeholder and a circular crop.
        if (cuser != null && cuser.getLogo() != null && cuser.getLogo().length()>0) {

            ((RequestBuilder<Drawable>) ServiceFactory.loadImage(cuser.getLogo_file(), Glide.with(context), R.mipmap.siji))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mBtnProfile);

        }
    }

    @Override
    public void loadData() {
        // Only logs. The data loads happen in initViews.
        AppLog.log("lazyLoad");
    }

    public final void requestPermissionsIfReady() {
        // Does nothing unless a slide started the flow and the fragment is in the foreground,
        // because dialogs and launches need both.
        if (!slideConfirmed || !isResumed()) {
            return;
        }
        String[] permissions = null;
        // Groups are checked in a fixed order: coarse and fine location, then background location
        // on Q and later, then phone state. Each call asks for only the first missing group, and
        // processPendingPermissions calls back here after each grant until nothing is missing.
        if (!getRxPermissions().isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || !getRxPermissions().isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !getRxPermissions().isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else if (!getRxPermissions().isGranted(Manifest.permission.READ_PHONE_STATE)) {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        }
        if (permissions == null) {
            // Clearing before the launch lets a later slide start a fresh flow.
            slideConfirmed = false;

            this.permissionsGranted.setValue(true);

            Bundle bundle = new Bundle();
            // The create-order page gets view type 3, and the AppSettings flag chooses between the
            // old page and the V2 page.
            bundle.putInt("CREATE_ORDER_VIEW_TYPE", 3);
            if (AppSettings.getInstance().isOldCreateOrder()) {
                AppUtils2.startPage(context, AppUtils2.CREATE_ORDER, bundle);
            } else {
                AppUtils2.startPage(context, AppUtils2.CREATE_ORDER_V2, bundle);
            }
            return;
        }
        // A missing group always gets a rationale first, not a direct system prompt.
        showPermissionRationale(permissions, false);
    }

    public final void resetPermissionState() {
        slideConfirmed = false;
        permissionReturned = false;
        pendingPermissions = null;
        // Safe to call repeatedly: each member is cleared and its reference nulled.
        if (permissionSubscription != null) {
            permissionSubscription.dispose();
            permissionSubscription = null;
        }
        if (permissionDialog != null) {
            // The wrapped Dialog is cancelled, because CommonDialog is only a holder.
            Dialog dialog = permissionDialog.dialog;
            if (dialog != null) {
                dialog.cancel();
            }
            permissionDialog = null;
        }
    }

    public final boolean hasAllPermissions() {
        for (String permission : getRequiredPermissions()) {
            if (!getRxPermissions().isGranted(permission)) {
                return false;
            }
        }
        // On R and later, background location is not in the required list, so it is checked
        // separately here.
        return !isAndroid11Plus() || getRxPermissions().isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public final String[] getRequiredPermissions() {
        // On R and later the list leaves out background location, which hasAllPermissions checks
        // on its own. The Q list includes it plus the launcher shortcut permission. Below Q the
        // list matches the R list.
        if (isAndroid11Plus()) {
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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

    public final PermissionChecker getRxPermissions() {
        if (this.rxPermissions == null) {
            this.rxPermissions = new PermissionChecker(this);
        }
        return this.rxPermissions;
    }

    public final void processPendingPermissions() {
        // All three conditions are needed: an active flow, a return to handle, and a resumed
        // fragment.
        if (!slideConfirmed || !permissionReturned || !isResumed()) {
            return;
        }
        // Cleared before the checks so a later onResume does not handle the same return again.
        permissionReturned = false;
        for (String permission : pendingPermissions) {
            if (!getRxPermissions().isGranted(permission)) {
                // A permission still denied after the prompt or the settings page reopens the
                // rationale in settings mode, because the runtime dialog may no longer appear.
                showPermissionRationale(pendingPermissions, true);
                return;
            }
        }
        requestPermissionsIfReady();
    }

    public final boolean isAndroid11Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    @Override
    public void initData(Bundle bundle) {
        // Only one locator is created: BaiduLocator when the stored source is "baidu", otherwise
        // AMapLocator. That is why the observer null-checks both.
        if ("baidu".equals(LocalStore.getLocationSource())) {
            AppLog.log("init baidu");
            this.baiduLocator = new BaiduLocator(context, false, new Fragment3LocationListener(this));
        } else {
            AppLog.log("init amap");
            this.amapLocator = new AMapLocator(context, false, new Fragment3AmapLocationListener(this));
        }
        // The observer is tied to the view lifecycle. A true value starts whichever locator exists
        // plus the background service, and every emission refreshes the summary. The first
        // emission, true or false, schedules the ad task one second later.
        this.permissionsGranted.observe(getViewLifecycleOwner(), granted -> {
            if (granted) {
                if (this.amapLocator != null) {
                    this.amapLocator.start();
                }
                if (this.baiduLocator != null) {
                    this.baiduLocator.start();
                }
                BackgroundServiceManager.getInstance().start();
            }
            updateCheckSummary();
            if(!timerScheduled) {
                new Timer().schedule(new Fragment3AdTimerTask(this), 1000);
                timerScheduled = true;
            }
        });
        // The outline provider plus clipping lets the profile image draw inside the provider's
        // outline.
        mBtnProfile.setOutlineProvider(new HomeFragment3OutlineProvider(HomeFragment3.this));
        mBtnProfile.setClipToOutline(true);
        this.mBtnMsg.setOnClickListener(new HomeFragment3ClickListener(this));
        mBtnProfile.setOnClickListener(new Fragment3ClickListener(this));
        setEventEnabled(true);

        boolean hasAllPermissions = hasAllPermissions();
        // The initial value goes out here, and the observer above receives it.
        this.permissionsGranted.setValue(hasAllPermissions);
        AppSettings.getInstance().setPermissionDenied(!hasAllPermissions);
        sta_start.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView view) {
                // The slider is reset every time so it can be used again. A slide while the flow
                // is already active is ignored.
                view.resetSlider();
                if (slideConfirmed) {
                    return;
                }
                slideConfirmed = true;
                requestPermissionsIfReady();
            }
        });
    }

    public final void showPermissionRationale(String[] permissions, boolean fromSystemDeclined) {
        String title = "";
        String message = "";
        // Settings mode is used after a refusal, or when the group is background location on R and
        // later, which is granted from the settings page rather than the runtime dialog. Only the
        // first permission of the group is looked at.
        boolean showSettings = fromSystemDeclined || ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permissions[0])
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);

        if ("android.permission.READ_PHONE_STATE".equals(permissions[0])) {
            title = "";
            message = "";
        } else if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permissions[0])) {
            title = "允许后台定位";
            message = "";
        } else {
            message = "";
        }

        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.title = title;
        builder.message = fromSystemDeclined ? ServiceFactory.concat("", message) : message;
        builder.negativeText = "";
        builder.positiveText = showSettings ? "同意，去设置" : "";
        // Not cancelable, so the flow ends only through one of the two buttons.
        builder.cancelable = false;
        // Declining abandons the whole flow.
        builder.negativeListener = dialog -> resetPermissionState();
        builder.positiveListener = dialog -> {
            permissionDialog = null;
            // The flow may have been reset or the fragment paused while the dialog was open.
            // Continuing then would leave the flow half-done.
            if (!slideConfirmed || !isResumed()) {
                resetPermissionState();
                return;
            }
            // Stored so processPendingPermissions can check this group after the return.
            pendingPermissions = permissions;
            if (showSettings) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireContext().getPackageName()));
                    // The result comes back through onActivityResult with request code 7303.
                    startActivityForResult(intent, 7303);
                } catch (RuntimeException e) {
                    // If no activity can open the settings page, the flow is reset and the user is
                    // told to open the settings by hand.
                    resetPermissionState();
                    AppUtils2.showTimedDialog(context, "无法打开设置，请手动进入应用权限设置后重试");
                }
                return;
            }
            permissionSubscription = getRxPermissions()
                    .request(permissions)
                    .subscribe(granted -> {
                        permissionReturned = true;
                        processPendingPermissions();
                    }, throwable -> {
                        // On an error the flow resets, and the message shows only while the
                        // fragment is still attached.
                        resetPermissionState();
                        if (isAdded()) {
                            AppUtils2.showTimedDialog(context, "");
                        }
                    });
        };
        // Kept so resetPermissionState can cancel it.
        permissionDialog = builder.build();
    }

    public final void updateTodayStats(double amount, int orderCount) {
        String amountStr = AppUtils2.formatNumber(amount) + "";
        String orderStr = orderCount + "";
        // Each number is passed through shrinkSubstring, so the target part is drawn at a smaller
        // size.
        SpannableString amountText = shrinkSubstring(amountStr, "");
        SpannableString orderText = shrinkSubstring(orderStr, "");
        txt_today_amount.setText(amountText);
        txt_today_order.setText(orderText);
    }

    /**
     * The time argument is ignored. This and the static helpers below let the separate callback
     * classes reach fragment members.
     */
    public static void setTodayStatsDefault(HomeFragment3 homeFragment2, double amount, int orderCount, int time) {
        homeFragment2.updateTodayStats(amount, orderCount);
    }

    public final SpannableString shrinkSubstring(String source, String target) {


        // The target must occur in the source, since indexOf returns -1 otherwise and setSpan
        // rejects a negative start. For example, source "12.5x" with target "x" spans 4 to 5.
        int index_start = source.indexOf(target);
        int index_end = index_start + target.length();

        SpannableString str1 = new SpannableString(source);
        // 0.6f draws the matched part at 60% of the normal text size.
        str1.setSpan(new RelativeSizeSpan(0.6f), index_start, index_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str1;
    }
    public static Context getFragmentContext(HomeFragment3 homeFragment2) {
        return homeFragment2.context;
    }
    public static Context getHostContext(HomeFragment3 homeFragment2) {
        // Returns the same context field as getFragmentContext.
        return homeFragment2.context;
    }
    public static void refreshCheckSummary(HomeFragment3 homeFragment2) {
        homeFragment2.updateCheckSummary();
    }
    public static PermissionChecker getPermissions(HomeFragment3 homeFragment2) {
        return homeFragment2.getRxPermissions();
    }
    public static void closeDialog(HomeFragment3 homeFragment2, Dialog dialog) {
        // Forwards to hideKeyboard with the given dialog.
        homeFragment2.hideKeyboard(dialog);
    }

    public static void openAppSettings(HomeFragment3 homeFragment2) {
        try {
            // Starts the settings page without a request code, so onActivityResult and the slide
            // flow are not involved. A failure is only printed.
            Intent appSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + homeFragment2.getContext().getPackageName()));
            homeFragment2.startActivity(appSettingIntent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showPermissionMissingDialog(HomeFragment3 homeFragment2) {
        // The denial is recorded before the dialog is built. Its positive button is handled by
        // HomeFragment3ConfirmCallback.
        AppSettings.getInstance().setPermissionDenied(true);
        CommonDialog.Builder builder = new CommonDialog.Builder(homeFragment2.context);
        builder.title = homeFragment2.getString(R.string.sys_permission_miss_title);
        builder.message = homeFragment2.getString(R.string.sys_permission_miss_content);
        builder.negativeText = homeFragment2.getString(R.string.sys_msg_cancel);
        builder.positiveText = homeFragment2.getString(R.string.sys_permission_setting);
        builder.positiveListener = new HomeFragment3ConfirmCallback(homeFragment2);
        builder.cancelable = false;
        builder.build();
    }
    public static boolean isAndroid11PlusStatic(HomeFragment3 homeFragment2) {
        return homeFragment2.isAndroid11Plus();
    }
    public static void requestRequiredPermissions(HomeFragment3 homeFragment2) {
        // Requests the whole required list at once and sends the result to
        // LocationPermissionResultConsumer. This path does not use or change the slide flow's
        // state.
        homeFragment2.getRxPermissions()
                .request(homeFragment2.getRequiredPermissions())
                .subscribe(new LocationPermissionResultConsumer(homeFragment2));
    }
    public static void showAdBanner(HomeFragment3 homeFragment2,List<Adv> ads){
        try {


            // Returns without showing anything on a null or empty list or a missing context.
            if (ads == null)
                return;
            if (ads.size() == 0)
                return;
            if (homeFragment2.context == null)
                return;
            ArrayList<AdInfo> localImageLinkList = new ArrayList<AdInfo>();
            for (int l = 0; l < ads.size(); l++) {
                Adv adv = ads.get(l);
                // Only non-null title, url and photo values are copied, so an AdInfo keeps its own
                // defaults for the rest.
                AdInfo adv1 = new AdInfo();
                adv1.setAdId(adv._id);
                if (adv.title != null)
                    adv1.setTitle(adv.title);
                if (adv.url != null)
                    adv1.setUrl(adv.url);
                if (adv.photo != null)
                    adv1.setActivityImg(adv.photo);
                localImageLinkList.add(adv1);
            }
            AdManager adBanner = new AdManager(homeFragment2.getActivity(), localImageLinkList);
            adBanner.setWidthPerHeight(0.75f);
            adBanner.setOverScreen(true);
            adBanner.setPageTransformer(new DepthPageTransformer());
            adBanner.showAdDialog(-12);

            // The click listener gets the original Adv list and the manager, so a click can map
            // back to its ad. Any exception while building or showing the banner is swallowed.
            adBanner.setOnImageClickListener(new HomeFragment3AdClickListener(homeFragment2, ads, adBanner));
        } catch (Exception e){

        }
    }
    public static void finishRewardAd(HomeFragment3 homeFragment2,Adv adv) {
        // The notifier message is shown for every ad, and the finish request is sent only when the
        // ad carries a reward.
        AppNotifier.getInstance().showMessage(adv.title, adv.content, adv.url);
        Reward reward = adv.reward;
        HomeFragment3RewardListener l = new HomeFragment3RewardListener(homeFragment2);
        if (reward != null) {
            RewardService as = ServiceFactory.create(RewardService.class);
            as.finish(reward._id).enqueue(new RewardTaskCallback(homeFragment2, l));
        }
    }
    public final void reverseGeocodeLocation(double lat, double lon) {


        // The addresses from reverse geocoding go to saveGeocodedCity together with this
        // fragment's callback.
        AppUtils2.reverseGeocode(context, lat, lon, adds -> AppUtils2.saveGeocodedCity(adds, new HomeFragment3EmptyCallback(this)));
    }



}
