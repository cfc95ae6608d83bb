/*
 * Base screen for a live ride fare meter. initData registers a broadcast receiver and starts
 * QuanetroService. When the service broadcasts, the receiver builds the meter, an audio player, a
 * media session for headset keys and one location source, then calls onQuanetroStarted. Nearly
 * every action (pause, mileage adjust, cancel, start, settle) goes through
 * quanetroService.taxiRecorder and does nothing while the service or recorder is null. Ending a
 * ride runs endDrive, then a cost popup or confirm dialog, then settle, then stopQuanetro, which
 * tears the service's parts down and nulls the reference, and finally finish. The destination
 * lives in endPosition and is reloaded from preferences one second after initViews.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.imuxuan.floatingview.FloatingView;
import com.lxj.xpopup.XPopup;
import com.ncorti.slidetoact.SlideToActView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.pelbelor.DrivingMeter.data.entity.AudioSetting;
import com.pelbelor.DrivingMeter.data.entity.CurrentCharge;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;
import com.pelbelor.DrivingMeter.data.entity.event.OrderEndEvent;
import com.pelbelor.DrivingMeter.service.MediaIntentReceiver;
import com.pelbelor.DrivingMeter.service.QuanetroService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.OrderAdditionalCostPopup;
import com.pelbelor.drivingmeter.R;

import app.activity.ActivityStack;
import app.util.LocalStore;
import app.util.AppUtils2;
import app.core.AppSettings;
import quanetro.service.BaiduLocationListener;
import quanetro.service.FloatingFareWindow;
import quanetro.service.ForegroundNotification;
import quanetro.service.MediaButtonCallback;
import app.location.amap.AMapLocator;
import app.location.baidu.BaiduLocator;
import app.location.system.SystemLocator;
import app.meter.order.OrderMeter;
import app.meter.order.MileageTracker;
import app.meter.order.ResultCallback;
import app.ui.callback.CostPopupListener;
import app.ui.callback.DrivingCostListener;
import app.ui.callback.NaviInfoCallback;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.SwipeGestureListener;
import app.toast.AppLog;
import app.toast.audio.AudioPlayer;
import app.taxi.core.util.audio.SpeakCallback;
import app.taxi.core.util.audio.TtsEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply the content view, popup layout, touch filter and start hook. The empty
 * methods (bindSlideView, onLocationSelected, onEndAddressChanged, onReset, onSettled) are
 * optional hooks they may override.
 */
public abstract class DrivingActivity
        extends BaseActivity {

    /**
     * Null until initData builds it, so touches arriving earlier skip swipe detection.
     */
    public GestureDetector gestureDetector;
    public User user;
    public AudioSetting audioSetting;
    /**
     * Taken from QuanetroService.instance when the start broadcast arrives, and set back to null
     * by stopQuanetro; every method here checks it before use.
     */
    public QuanetroService quanetroService;
    /**
     * Non-null only between registration in initData and either the one-shot broadcast or
     * stopQuanetro; both paths null it so it is never unregistered twice.
     */
    public QuanetroServiceReceiver quanetroReceiver;
    public OrderAdditionalCostPopup costPopup;

    public INaviInfoCallback naviInfoCallback;
    public boolean enabled = true;
    /**
     * Null until an address is picked or restored; startNavigation refuses to navigate while it is
     * null.
     */
    public PositionModel endPosition = null;

    /**
     * Starts true and is flipped by onChangeCity.
     */
    public boolean cityMode = true;

    public void onChangeCity() {
        cityMode = !cityMode;
    }

    public void onWait() {
        if (quanetroService != null && quanetroService.taxiRecorder != null) {
            // Pauses or resumes waiting through the recorder; a tap before the service is ready is
            // ignored.
            quanetroService.taxiRecorder.togglePause();
        }
    }

    public void toggleEnabled() {
        enabled = !enabled;
    }

    public void refreshMeter() {
        if (quanetroService != null && quanetroService.taxiRecorder != null) {
            quanetroService.taxiRecorder.refresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The views get the event first and their result is returned unchanged, so swipe detection
        // only observes touches and never consumes them.
        boolean f =  super.dispatchTouchEvent(ev);
        if (gestureDetector != null && shouldHandleTouch(ev)) {
            gestureDetector.onTouchEvent(ev);
        }
        return f;
    }

    /**
     * Lets each subclass choose which touches feed the swipe detector.
     */
    public abstract boolean shouldHandleTouch(MotionEvent ev);

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {

        setEventBusEnabled(true);
        // Keeps the screen awake for as long as this page shows the running meter.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTopBarTitle("实时计费中");
        // navigateTo hands this callback to the navigation page, so it must exist before
        // startNavigation runs.
        this.naviInfoCallback = new NaviInfoCallback(this);
        // 延迟加载
        new Handler().postDelayed(this::restoreEndAddress, 1000);
    }

    @Override
    public void initData() {

        // The loading indicator is dismissed only in QuanetroServiceReceiver.onReceive.
        showLoading(getString(R.string.drive_reloading));

        user = AppUtils2.getCurrentUser();
        // Read once here; announceStart and settle dereference audioSetting, so initData must have
        // run before they are called.
        audioSetting = user.getAudioSetting();
        AppSettings.getInstance().getCityName();
        // Removes the floating view so it does not overlay this page.
        FloatingView.get().remove();

        // 广播接收到 开启服务消息后，再启动 音频播放器 和 位置上报
        try {
            // Drops a receiver left by an earlier initData call so two receivers are not
            // registered at once; registration failures are only logged.
            if (quanetroReceiver != null) {
                unregisterReceiver(quanetroReceiver);
            }

            quanetroReceiver = new QuanetroServiceReceiver();

            // The action string must match the one checked in QuanetroServiceReceiver.onReceive.
            registerReceiver(quanetroReceiver,
                    new IntentFilter("quanetro_service_receiver"));

        } catch (Exception e) {
            AppLog.info(e.getMessage());
        }

        // 启动计费服务
        QuanetroService.stopped = false;
        // The loading indicator shown above stays until the service broadcast arrives in
        // QuanetroServiceReceiver.
        DaemonEnv.startServiceMayBind(QuanetroService.class);

        // Swipes are routed through SwipeGestureListener to DrivingCostListener, which is bound to
        // this activity.
        gestureDetector = new GestureDetector(new SwipeGestureListener(new DrivingCostListener(this)));

    }

    public abstract View getContentView();

    /**
     * Does nothing without a running recorder. On success it speaks the cancel notice when TTS is
     * on, tears down the service and closes the page; on error it shows the message.
     */
    public void cancelOrder() {
        if (quanetroService != null && quanetroService.taxiRecorder != null) {
            showLoading("");
            quanetroService.taxiRecorder.cancelOrder(new ResultCallback() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    AudioPlayer player = AudioPlayer.getInstance();
                    if (AppSettings.getInstance().isTtsEnabled()) {
                        player.speak("取消订单，本单不扣费", R.raw.tts_cancel_order);
                    }
                    // stopQuanetro runs before finish. The later call from onDestroy finds every
                    // field already null and does nothing.
                    stopQuanetro();
                    finish();
                }

                @Override
                public void onError(String message) {
                    dismissLoading();
                    // Skips the dialog while the activity is finishing, because its window would
                    // already be going away.
                    if (!isFinishing()) {
                        AppUtils2.showTimedDialog(context, message);
                    }
                }
            });
        }
    }

    public abstract int getPopupLayoutId();

    /**
     * 创建行程信息试图
     *
     */
    public View createDriveInfoView() {
        // The layout is returned even if inflation throws; in that case it is empty, because the
        // catch only prints the stack trace.
        LinearLayout layout = new QMUILinearLayout(context);
        try {
            layout.setOrientation(LinearLayout.HORIZONTAL);

            //设置背景
            layout.setBackgroundColor(getResources().getColor(R.color.transparent));
            layout.setGravity(Gravity.CENTER);

            View view = LayoutInflater.from(context).inflate(R.layout.layout_navi_drive_info, null);

            SlideToActView slideToActView = view.findViewById(R.id.sta_float_end);
            slideToActView.setText("到达目的地");
            slideToActView.setOnSlideCompleteListener(slideToActView1 -> {

                // Resets the slider straight away so it can be slid again if the end dialog is
                // cancelled.
                slideToActView1.resetSlider();

                /**
                 * 先弹出后台收费页面等待用户输入信息
                 */
                endDrive();
            });

            // Hook for subclasses to wire extra views in the inflated drive-info layout.
            bindSlideView(view, slideToActView);

            layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return layout;
    }

    public void bindSlideView(View view, SlideToActView slideToActView) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothOperation(final KeyEvent event) {
        // For an alliance charge that forbids mileage adjustment, every headset key is ignored,
        // including the play/pause announcement, because the return comes before the switch.
        if (quanetroService != null && quanetroService.taxiRecorder != null && quanetroService.taxiRecorder.order != null) {
            CurrentCharge charge = quanetroService.taxiRecorder.getCurrentCharge();
            if (charge != null && charge.isAllianceCharge()) {
                if (!charge.alliance.mileage_adjust_bl) {
                    return;
                }
            }
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                // 耳机上一首快捷键
                // 减少
                if (quanetroService != null && quanetroService.taxiRecorder != null && quanetroService.taxiRecorder.started) {
                    // The setting is scaled by 1000 and negated before flooring. A setting of 0.5
                    // gives -500, while 0.3333 gives -333.3, which floors away from zero to -334.
                    int decrease = (int) Math.floor(AppSettings.getInstance().getAdjustMileage() * 1000 * -1);
                    // The decrease is announced only when adjustMileage returns true.
                    boolean divider = quanetroService.taxiRecorder.adjustMileage(decrease);
                    if (divider) {
                        AudioPlayer.getInstance().speakText("减少" + AppSettings.getInstance().getAdjustMileage() + "公里");
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_NEXT: {
                // 耳机下一首快捷键
                // 增加
                if (quanetroService != null && quanetroService.taxiRecorder != null && quanetroService.taxiRecorder.started) {
                    // Flooring a positive value rounds toward zero, so 0.3333 gives +333 here
                    // against -334 for a decrease; the two directions can differ by one unit.
                    int increase = (int) Math.floor(AppSettings.getInstance().getAdjustMileage() * 1000);
                    boolean divider = quanetroService.taxiRecorder.adjustMileage(increase);
                    if (divider) {
                        AudioPlayer.getInstance().speakText("增加" + AppSettings.getInstance().getAdjustMileage() + "公里");
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                // 耳机播放快捷键
                // 播报
                if (quanetroService != null && quanetroService.taxiRecorder != null && quanetroService.taxiRecorder.started) {
                    AudioPlayer player = AudioPlayer.getInstance();
                    // Speaks the displayed mileage and total price rounded to two decimals, for
                    // example 3.456 km is read as 3.46.
                    double mileage = quanetroService.taxiRecorder.mileageDisplayValue.getValue().doubleValue();
                    double totalPrice = quanetroService.taxiRecorder.totalPriceValue.getValue().doubleValue();
                    player.speakText(String.format("当前已行驶%.2f公里，总金额%.2f元", mileage, totalPrice));
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the metering service and stops AMap navigation GPS; an AMapException from
        // stopGPS is swallowed.
        super.onDestroy();
        stopQuanetro();
        try {
            AMapNavi.getInstance(context).stopGPS();
        } catch (AMapException e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a recorder whose status is 1 or 2, back returns false without calling super. In
        // every other case, including no recorder, it returns true and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (this.quanetroService != null && this.quanetroService.taxiRecorder != null) {
                int status = quanetroService.taxiRecorder.status.getValue();
                if (status == 1 || status == 2) {
                    return false;
                }
            }

            // 拦截返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddress(LocationEvent event) {

        // Only address-type location events set the destination; other event types are ignored.
        if (event.type != LocationEvent.TYPE_ADDRESS) {
            return;
        }

        // 保存终点地址，然后再返回到页面处理
        endPosition = new PositionModel(event.tip.getPoint().getLatitude(),
                event.tip.getPoint().getLongitude(),
                event.tip.getAddress(),
                event.tip.getName());

        // Persists the destination through AppSettings before subclasses are notified.
        AppSettings.getInstance().saveEndAddress(endPosition);

        onLocationSelected(event);
    }

    public void onLocationSelected(LocationEvent event) {

    }

    public void endDrive() {
        // The SHOW_ORDER_OTHER_COST preference, false by default, chooses between the extra-cost
        // popup and a plain confirmation that settles with zero fees.
        if (SPUtils.getInstance().getBoolean("SHOW_ORDER_OTHER_COST", false)) {

            // Only the popup path needs the recorder here, to read its totals; the dialog path
            // relies on the guards inside settle.
            if (this.quanetroService == null || this.quanetroService.taxiRecorder == null) {
                return;

            }

            // 弹框框输入
            Activity activity = ActivityStack.getInstance().getTopActivity();

            // The totals and wait minutes shown in the popup are snapshots read now; the popup is
            // anchored to the top activity of the stack, not necessarily this one.
            double totalPrice = quanetroService.taxiRecorder.getTotalPrice();
            double totalMileage = quanetroService.taxiRecorder.getTotalMileageDisplay();
            int waitMinutes = quanetroService.taxiRecorder.getWaitMinutes();

            // Drops any earlier popup so only one cost popup is alive at a time.
            if (costPopup != null) {
                costPopup.removeAllViews();
                costPopup = null;
            }

            costPopup = new OrderAdditionalCostPopup(activity, getPopupLayoutId(),
                    totalPrice, totalMileage, waitMinutes);
            costPopup.setAdditionalCostListener(new CostPopupListener(this));

            // isDestroyOnDismiss lets XPopup dispose of the popup on dismissal; a new one is built
            // on each endDrive.
            new XPopup.Builder(activity)
                    .moveUpToKeyboard(true)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(costPopup).show();

        } else {


            CommonDialog.Builder builder = new CommonDialog.Builder(ActivityStack.getInstance().getTopActivity());
            builder.title = getString(R.string.sys_msg_tips);
            builder.message = getString(R.string.drive_end_tips);
            builder.negativeText = getString(R.string.sys_msg_cancel);
            builder.positiveText = getString(R.string.sys_msg_ok);
            builder.positiveListener = dialog -> {
                // Confirming without the popup settles with parking, highway and other fees all
                // zero.
                settle(0, 0, 0);
            };
            builder.cancelable = false;
            builder.build();
        }


    }

    // 附加费用弹窗的下一步：高速费即过路费
    public void submitAdditionalCosts(double highwayFee, double parkingFee, double otherFee) {
        // The popup supplies the highway fee first while settle takes parking first; the arguments
        // are reordered here by name.
        settle(parkingFee, highwayFee, otherFee);
    }

    /**
     * Does nothing until the service and recorder exist. Otherwise it asks the recorder to settle,
     * then on success announces the totals, opens the finish page and tears everything down.
     */
    public void settle(double parkingFee, double highwayFee, double otherFee) {
        if (quanetroService == null) {
            return;
        }

        if (quanetroService.taxiRecorder == null) {
            return;
        }

        // The order id is read before settling because stopQuanetro later nulls the recorder;
        // this line assumes the recorder already holds an order.
        String orderId = quanetroService.taxiRecorder.order.getRemote_id();
        showLoading("");

        quanetroService.taxiRecorder.settle(highwayFee, parkingFee, otherFee,
                new ResultCallback() {
                    @Override
                    public void onSuccess() {

                        dismissLoading();

                        // Closes the AMap navigation page if it is still open, so the finish page
                        // is not left behind it.
                        if (AmapNaviPage.getInstance().isNaviPage()) {
                            //退出导航页面
                            AmapNaviPage.getInstance().exitRouteActivity();
                        }

                        double totalPrive = 0;
                        double totalMiles = 0;

                        if (quanetroService != null && quanetroService.taxiRecorder != null) {
                            // Adds the three fees to the recorder's price; for example a recorder
                            // price of 58.5 with parking 10, highway 20 and other 0 gives 88.5.
                            totalPrive = quanetroService.taxiRecorder.getTotalPrice() + parkingFee + highwayFee + otherFee;
                            totalMiles = quanetroService.taxiRecorder.getTotalMileageDisplay();
                            // The system end speech plays only when system_end is on and
                            // custom_end is off. Whenever custom_end is open, its custom text
                            // plays instead.
                            if (audioSetting.openTTS) {
                                if (audioSetting.system_end && !audioSetting.custom_end.open) {
                                    //添加到播报内容中
                                    AudioPlayer.getInstance().speakEnd(totalMiles, totalPrive);

                                } else {
                                    //播报自定义内容
                                    if (audioSetting.custom_end.open) {
                                        AudioPlayer.getInstance().speakText(audioSetting.custom_end.content);
                                    }
                                }
                            }
                            // The end event is posted only while the recorder is still present,
                            // but the finish page below opens either way with the order id read
                            // before settling.
                            EventBus.getDefault().post(OrderEndEvent.getInstance(orderId, totalPrive, totalMiles));
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("ORDER_ID", orderId);
                        AppUtils2.startPage(context, AppUtils2.ORDER_FINISH, bundle);

                        // onSettled runs while the service is still alive, before stopQuanetro
                        // clears it.
                        onSettled();
                        // 在这里释放计费器的信息
                        // 停止服务
                        stopQuanetro();
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        dismissLoading();
                        if (!isFinishing()) {
                            AppUtils2.showTimedDialog(context, message);
                        }
                    }
                });
    }

    public void startNavigation() {

        // Without a chosen destination the driver is told to pick one and no navigation starts.
        if (this.endPosition == null) {
            if (!isFinishing()) {
                AppUtils2.showTimedDialog(context, "请输入终点位置，并在目的地列表上选择对应地址");
            }
            return;
        }

        // 检测计费是否已经开启
        if (this.quanetroService != null && this.quanetroService.taxiRecorder != null) {
            int status = quanetroService.taxiRecorder.status.getValue();
            // Status 0 asks whether to start the order first. Confirming runs announceStart and
            // then navigates; cancelling does neither.
            if (status == 0) {
                CommonDialog.Builder builder = new CommonDialog.Builder(context);
                builder.title = getString(R.string.sys_msg_tips);
                builder.message = "系统检测您还未开启订单，是否开启订单并开始导航？";
                builder.negativeText = getString(R.string.sys_msg_cancel);
                builder.positiveText = getString(R.string.sys_msg_ok);
                builder.positiveListener = dialog -> {

                    // 开启计费
                    this.announceStart();

                    // 启动导航
                    navigateTo(this.endPosition.latitude,
                            this.endPosition.longitude,
                            this.endPosition.address);

                };
                builder.cancelable = false;
                builder.build();
            } else {
                // Any non-zero status navigates directly without touching the meter.
                navigateTo(this.endPosition.latitude,
                        this.endPosition.longitude,
                        this.endPosition.address);
            }

        } else {
            // 启动导航
            navigateTo(this.endPosition.latitude,
                    this.endPosition.longitude,
                    this.endPosition.address);
        }
    }

    public void openAddressPicker() {

        Bundle bundle = new Bundle();
        // The current destination, if any, is passed as JSON so the picker can prefill it.
        bundle.putInt("type", LocationEvent.TYPE_ADDRESS);
        if (endPosition != null) {
            bundle.putString("address_data", GsonUtils.toJson(endPosition));
        }
        AppUtils2.startPage(context, AppUtils2.SELECT_LOCATION, bundle);
    }

    public void restoreEndAddress() {
        // An empty stored string yields a null endPosition, and the change hook is not called.
        String address_data = SPUtils.getInstance().getString("NAVI_END_ADDRESS_KEY", "");
        endPosition = address_data.length() > 0 ? GsonUtils.fromJson(address_data, PositionModel.class) : null;
        if (endPosition != null) {
            onEndAddressChanged(endPosition);
        }
    }

    /**
     * 子类实现该方法，处理导航结束目的地变更
     *
     * @param position
     */
    public void onEndAddressChanged(PositionModel position) {
    }

    /**
     * 开始计费
     */
    public void announceStart() {
        // Starts the recorder and then, if TTS is on in audioSetting, speaks either the fare rules
        // or the custom start text.
        if (quanetroService == null || quanetroService.taxiRecorder == null) {
            return;
        }
        quanetroService.taxiRecorder.start();

        if (audioSetting.openTTS) {
            if (audioSetting.system_start && !audioSetting.custom_start.open) {
                // Time mode reads out the time-based starting fare; any other mode, including a
                // null mode, goes to the mileage-based announcement.
                CurrentCharge currentCharge = quanetroService.taxiRecorder.order.getCurrentChargeModel();
                String mode = currentCharge.mode;
                if (mode != null && mode.equals("time")) {
                    AudioPlayer player = AudioPlayer.getInstance();
                    float startPrice = (float) currentCharge.start_price;
                    int startTime = currentCharge.start_initiate_time;
                    int overstepTime = currentCharge.overstep_initiate_time;
                    float overstepPrice = (float) currentCharge.overstep_initiate_time_price;
                    if (AppSettings.getInstance().isTtsEnabled()) {
                        // With start price 30, start time 60, overstep time 30 and overstep price
                        // 10, this reads "…起步价30.00元，行驶60分钟，…每30分钟收取10.00元。"
                        String chargeText = String.format("当前时间起步价%.2f元，行驶%d分钟，超过起步行驶时长后每%d分钟收取%.2f元。",
                                startPrice, startTime, overstepTime, overstepPrice);
                        String text = "欢迎使用代驾服务，代驾已开始，" + chargeText + "请提醒客人系好安全带，并确认行驶路线";
                        // 相同内容不重复播报
                        if (!player.isRepeated(text)) {
                            // When systemTts is on, the whole sentence goes to TtsEngine in one
                            // call; otherwise the three fragments are handed to SpeakCallback.
                            player.prepare();
                            if (player.systemTts) {
                                AppLog.info("speak:" + TtsEngine.getInstance().speak(text));
                            } else {
                                player.speak(text, new SpeakCallback(player,
                                        "欢迎使用代驾服务，代驾已开始，",
                                        chargeText,
                                        "请提醒客人系好安全带，并确认行驶路线"));
                            }
                        }
                    }
                } else {
                    // start_mileage and overstep_mileage are cast to int, truncating fractions;
                    // for example 2.5 becomes 2.
                    AudioPlayer.getInstance().speakStartCharge((float) currentCharge.start_price,
                            (int) currentCharge.start_mileage,
                            (int) currentCharge.overstep_mileage,
                            (float) currentCharge.overstep_mileage_price);
                }

            } else {
                //播报自定义内容
                if (audioSetting.custom_start.open) {
                    AudioPlayer.getInstance().speakText(audioSetting.custom_start.content);
                }
            }
        }
    }

    public void onReset() {
    }


    /**
     * Called from the receiver once the meter, media session and location source are set up.
     */
    public abstract void onQuanetroStarted();

    public void onSettled() {
    }

    /**
     * Safe to call more than once because each part is null-checked and nulled. It unregisters the
     * receiver, marks the service stopped, cancels the job alarm, then releases the window,
     * locators, recorder, sound player and media session.
     */
    public void stopQuanetro() {

        if (quanetroReceiver != null) {
            unregisterReceiver(quanetroReceiver);
            quanetroReceiver = null;
        }
        QuanetroService.stopped = true;
        AbsWorkService.cancelJobAlarmSub();
        if (this.quanetroService != null) {
            QuanetroService service = this.quanetroService;
            AppLog.log(Log.WARN, QuanetroService.TAG, "stopQuanetro");
            FloatingFareWindow fareWindow = service.fareWindow;
            if (fareWindow != null) {
                // The fare window is released on its own handler rather than on the calling
                // thread.
                fareWindow.handler.post(() -> {
                    fareWindow.release();
                });
            }
            if (service.amapLocator != null) {
                service.amapLocator.stop();
                service.amapLocator = null;
            }
            if (service.systemLocator != null) {
                if (service.systemLocator.releaseWakeLockOnStop) {
                    // Cancels the foreground notification that onReceive posted with the same id.
                    ForegroundNotification.getInstance().notificationManager.cancel(54738);
                    service.systemLocator.releaseWakeLock();
                }
                if (service.systemLocator.locationManager != null) {
                    // Stops gps and network updates before the location manager reference is
                    // dropped.
                    service.systemLocator.locationManager.removeUpdates(service.systemLocator);
                    service.systemLocator.locationManager = null;
                }
                service.systemLocator.listener = null;
                service.systemLocator = null;
            }
            if (service.baiduLocator != null) {
                service.baiduLocator.stop();
                service.baiduLocator = null;
            }
            if (service.taxiRecorder != null) {
                service.taxiRecorder.release();
                service.taxiRecorder = null;
            }
            if (service.soundPlayer != null) {
                service.soundPlayer.release();
                service.soundPlayer = null;
            }
            if (service.mediaSession != null) {
                service.mediaSession.release();
            }

            // From here on every guarded method in this class does nothing until a new start
            // broadcast arrives.
            quanetroService = null;
        }
    }

    public void navigateTo(double latitude, double longitude, String address) {
        Poi end = new Poi(address, new LatLng(latitude, longitude), "");
        // Only the end point is given, with an empty POI id and no start point or waypoints; AMap
        // works out the route when the page opens and destroys its drive manager on exit.
        AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
        params.setNeedCalculateRouteWhenPresent(true);

        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, naviInfoCallback);
    }

    public class QuanetroServiceReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents that carry any other action.
            if (intent.getAction().equals("quanetro_service_receiver")) {
                dismissLoading();
                AppLog.info(" QuanetroService 服务启动");
                // Reads the service's static instance instead of binding to it.
                QuanetroService service = QuanetroService.instance;
                quanetroService = service;

                // 启动计费器
                AppLog.log(Log.WARN, QuanetroService.TAG, "startQuanetro");
                // The USE_DRIVE_TOOL_V2 preference, true by default, chooses MileageTracker over
                // OrderMeter.
                if (SPUtils.getInstance().getBoolean("USE_DRIVE_TOOL_V2", true)) {
                    service.taxiRecorder = new MileageTracker(service.getApplicationContext());
                    AppLog.log(Log.DEBUG, QuanetroService.TAG, "使用 DriveToolV2 计费");
                } else {
                    service.taxiRecorder = new OrderMeter(service.getApplicationContext());
                    AppLog.log(Log.DEBUG, QuanetroService.TAG, "使用 DriveTool 计费");
                }
                // The floating fare window is given the same meter instance as the page.
                service.fareWindow.setMeter(service.taxiRecorder);
                // The service's sound player uses a different AudioPlayer class from the one the
                // page uses for speech.
                service.soundPlayer = new app.toast.AudioPlayer(service.getApplicationContext());

                // 耳机按键
                service.componentName = new ComponentName(service, MediaIntentReceiver.class);
                // Headset button presses are delivered through this session to
                // MediaButtonCallback, and through MediaIntentReceiver named in the component.
                service.mediaSession = new MediaSessionCompat(service, "mbr", service.componentName, null);
                service.mediaSession.setFlags(3);
                service.mediaSession.setCallback(new MediaButtonCallback(service));
                if (!service.mediaSession.isActive()) {
                    service.mediaSession.setActive(true);
                }

                // 定位方式
                if (LocalStore.getLocationSource().equals("gps")) {
                    // System fixes are converted from GPS coordinates before handleLocation gets
                    // them.
                    CoordinateConverter converter = new CoordinateConverter(service.getApplicationContext());
                    converter.from(CoordinateConverter.CoordType.GPS);
                    SystemLocator locator = new SystemLocator(service.getApplicationContext(),
                            location -> service.handleLocation(converter, location));
                    service.systemLocator = locator;
                    if (locator.releaseWakeLockOnStop) {
                        ForegroundNotification foregroundNotification = ForegroundNotification.getInstance();
                        Notification notification = foregroundNotification.buildNotification();
                        // Notification id 54738 is shared with the cancel call in stopQuanetro;
                        // both must change together or the foreground notification is left behind.
                        foregroundNotification.notificationManager.notify(54738, notification);
                        locator.acquireWakeLock();
                    }
                    // Updates are requested only when fine or coarse location is granted. Without
                    // either, no fixes arrive and no error is raised.
                    if (ContextCompat.checkSelfPermission(locator.context, "android.permission.ACCESS_FINE_LOCATION") == 0
                            || ContextCompat.checkSelfPermission(locator.context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        // Both the gps and network providers are used, with the locator's interval
                        // and a 10 m minimum distance.
                        locator.locationManager.requestLocationUpdates("gps", locator.intervalMs, 10.0F, locator);
                        locator.locationManager.requestLocationUpdates("network", locator.intervalMs, 10.0F, locator);
                    }
                } else if (LocalStore.getLocationSource().equals("baidu")) {
                    service.baiduLocator = new BaiduLocator(service.getApplicationContext(), new BaiduLocationListener(service));
                    service.baiduLocator.start();
                } else {
                    service.amapLocator = new AMapLocator(service.getApplicationContext(),
                            location -> service.handleAmapLocation(location));
                    service.amapLocator.start();
                }

                // The subclass hook runs before the receiver unregisters itself.
                DrivingActivity.this.onQuanetroStarted();
                // The receiver is one-shot: once the meter parts are built it unregisters itself
                // and clears the field, so stopQuanetro and a later initData skip the unregister
                // instead of unregistering twice.
                unregisterReceiver(quanetroReceiver);
                quanetroReceiver = null;
            }
        }
    }

}
