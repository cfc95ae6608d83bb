/*
 * Shows the logged-in driver's QR business card and polls the server for orders that customers
 * place by scanning it. initData fills the card through refreshCardInfo, draws a QR code from the
 * user id and builds a polling task. onResume starts that task only when the user has a card
 * config, and onPause and onDestroy cancel it. The static methods take the activity as a parameter
 * so the callback and listener classes can drive it: handleNewOrder shows an accept/decline
 * dialog, createOrder posts the accepted order, and refuseOrder declines it. Declining an order,
 * or failing to build the order parameters, restarts polling.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.ui.dialog.CommonDialog;
import app.ui.callback.DrivingCardCallback;
import app.ui.callback.DrivingCardCallback2;
import app.ui.callback.DrivingCardDialogListener;
import app.ui.callback.DrivingCardConfirmListener;
import app.ui.callback.CreateOrderCallback;
import app.toast.PeriodicTimerTask;
import app.toast.QrCodeGenerator;
import app.toast.audio.AudioPlayer;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.core.AppSettings;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人二维码名片
 */
public class DrivingCardActivity extends BaseActivity {

    /**
     * refreshCardInfo fills each card view and shows or hides it according to the matching flag of
     * the user's ID-card config.
     */
    @BindView(R.id.img_logo)
    public ImageView img_logo;
    @BindView(R.id.txt_name)
    public TextView txt_name;
    @BindView(R.id.txt_num)
    public TextView txt_num;
    @BindView(R.id.txt_mobile)
    public TextView txt_mobile;
    @BindView(R.id.txt_describe)
    public TextView txt_describe;
    @BindView(R.id.txt_price)
    public TextView txt_price;
    @BindView(R.id.img_qrcode)
    public ImageView img_qrcode;

    /**
     * Replaced on every refreshCardInfo call, including with null when there is no current user;
     * initData and onResume read it right after that call.
     */
    public User user;

    /**
     * Created once in initData, scheduled in onResume and again after an order is declined or
     * fails to build, cancelled in onPause and onDestroy, and set to null only in onDestroy.
     */
    public PeriodicTimerTask countDownTimer;

    @Override
    public boolean needsLogin() {
        return true;
    }

    /**
     * 返回自定义视图id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_driving_card_v2;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        // The right-hand top bar action opens the card settings page, where the flags read by
        // refreshCardInfo are edited.
        setupTopBar("", true, true, getString(R.string.card_setting), v -> openPage(AppUtils2.DRIVING_CARD_SETTING));
        QMUITopBarLayout topBarLayout = findViewById(R.id.topbar);
        // Replaces the default back icon with the black bitmap; tapping it only finishes this
        // page.
        Bitmap img1 = BitmapFactory.decodeResource(getResources(), R.mipmap.nav_back_black);
        QMUIAlphaImageButton backButton = topBarLayout.addLeftBackImageButton();
        backButton.setImageBitmap(img1);
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // Must run first, because the QR URL below is built from the user that this call loads.
        refreshCardInfo();

        String card_url = "https://app.example/wxa/miniprogram/omo_" + user.get_id();
        // 500 is passed as the size; the code is drawn in the map library's f_c_8 color on white.
        Bitmap bitmap = QrCodeGenerator.createColoredQrCode(card_url, 500, getResources().getColor(com.amap.api.navi.R.color.f_c_8), getResources().getColor(R.color.white));
        img_qrcode.setImageBitmap(bitmap);

        //定时查询扫码下单的订单
        countDownTimer = new PeriodicTimerTask() {

            @Override
            public void run() {
                // Hops to the UI thread before touching the activity; if the activity is
                // finishing, the task cancels itself instead of polling. Creating the task does
                // not start it; onResume does.
                runOnUiThread(() -> {
                    if (DrivingCardActivity.this.isFinishing()) {
                        cancel();
                        return;
                    }
                    fetchScanOrder(DrivingCardActivity.this);
                });
            }
        };
    }

    /**
     * Reloads the current user and returns early when there is none. The name falls back to the
     * formatted phone when it is empty. The price line comes from the store's current charge mode,
     * not from the user.
     */
    public final void refreshCardInfo() {
        user = AppUtils2.getCurrentUser();
        if (user == null) {
            return;
        }
        // Only getLogo is tested, but getLogo_file is what gets loaded; the result is cropped to a
        // circle into img_logo.
        if (user.getLogo() != null && user.getLogo().length() > 0) {
            ServiceFactory.loadImage(user.getLogo_file(), Glide.with(context), R.mipmap.siji).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_logo);
        }
        if (user.getName() != null && user.getName().length() > 0) {
            txt_name.setText(user.getName());
        } else {
            txt_name.setText(user.phoneFormat());
        }
        if (user.getIDCardConfig().show_name) {
            txt_name.setVisibility(View.VISIBLE);
        } else {
            txt_name.setVisibility(View.GONE);
        }

        txt_num.setText(user.getDriving_code());
        if (user.getIDCardConfig().show_number) {
            txt_num.setVisibility(View.VISIBLE);
        } else {
            txt_num.setVisibility(View.GONE);
        }

        txt_mobile.setText(user.getMobile());
        if (user.getIDCardConfig().show_mobile) {
            txt_mobile.setVisibility(View.VISIBLE);
        } else {
            txt_mobile.setVisibility(View.GONE);
        }

        txt_describe.setText(user.getIDCardConfig().welcome_text);
        if (user.getIDCardConfig().show_welcome) {
            txt_describe.setVisibility(View.VISIBLE);
        } else {
            txt_describe.setVisibility(View.GONE);
        }

        ChargeMode mode = ChargeModeStore.getCurrentChargeMode();
        txt_price.setText(mode.getModeTitle2());
        if (user.getIDCardConfig().show_price){
            txt_price.setVisibility(View.VISIBLE);
        } else {
            txt_price.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the task and drops it, so later null checks in the static methods skip
        // rescheduling.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels without nulling, so onResume can call schedule2 on the same object again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up edits made on the settings page when the user returns.
        refreshCardInfo();
        // With no card config saved, a dialog that cannot be dismissed is shown and polling is not
        // started. The positive button opens the settings page and the negative button closes this
        // page.
        if (user.getId_card_config() == null){
            //名片尚未设置，提示去编辑
            CommonDialog.Builder builder = new CommonDialog.Builder(context);
            builder.title = getString(R.string.sys_msg_tips);
            builder.cancelable = false;
            builder.message = getString(R.string.card_setting_error);
            builder.positiveText = getString(R.string.card_setting_to_edit);
            builder.positiveListener = new CommonDialog.PositiveListener() {
                @Override
                public void onClick(Dialog dialog) {
                    openPage(AppUtils2.DRIVING_CARD_SETTING);
                }
            };
            builder.negativeText = getString(R.string.sys_msg_cancel);
            builder.negativeListener = new CommonDialog.NegativeListener() {
                @Override
                public void onClick(Dialog dialog) {
                    finish();
                }
            };
            builder.cancelable = false;
            builder.build();
        } else {
            if (countDownTimer != null) {
                // Polling starts only on this branch, with 5000 ms passed to schedule2 for both
                // arguments.
                countDownTimer.schedule2(5000L, 5000L);
            }
        }
    }

    /**
     * 查询扫码下单的订单
     */
    public static void fetchScanOrder(DrivingCardActivity mine) {
        // The request is enqueued asynchronously; DrivingCardCallback2 is given the activity so it
        // can act on the reply.
        final MileageOrderService service = ServiceFactory.create(MileageOrderService.class);

        service.queryOrderByScanQRCode().enqueue(new DrivingCardCallback2(mine));
    }

    /**
     * 处理新的订单信息
     */
    public static void handleNewOrder(DrivingCardActivity mine, JSONObject orderCustomer) throws JSONException {
        // getString throws JSONException if mobile or _id is missing, and that exception goes to
        // the caller.
        String mobile = orderCustomer.getString("mobile");
        String orderId = orderCustomer.getString("_id");

        PositionModel endPos = null;
        // end_location is optional, but once present, all four of its keys are required. A
        // coordinate of exactly 0 leaves endPos null; for example, latitude 31.2 with longitude 0
        // gives no destination.
        if (orderCustomer.has("end_location")){
            JSONObject end_location = orderCustomer.getJSONObject("end_location");
            String name = end_location.getString("name");
            String address = end_location.getString("address");
            double latitude = end_location.getDouble("latitude");
            double longitude = end_location.getDouble("longitude");
            if (latitude != 0 && longitude != 0) {
                endPos = new PositionModel(latitude, longitude, address, name);
            }
        }

        // Only the masked number is displayed; the accept listener still receives the full mobile.
        String secret_mobile = AppUtils2.maskPhone(mobile);

        // The dialog cannot be cancelled, so only accept or decline closes it. Accept gets the
        // order id, phone and destination, while decline gets just the order id.
        CommonDialog.Builder builder = new CommonDialog.Builder(mine.context);
        builder.title = "接到一个订单";
        builder.cancelable = false;
        builder.message = "【" + secret_mobile + "】通过您的个人工牌向您下单";
        builder.positiveText = "接单";
        builder.positiveListener = new DrivingCardConfirmListener(mine, orderId, mobile, endPos);
        builder.negativeText = "不接单";
        builder.negativeListener = new DrivingCardDialogListener(mine, orderId);
        builder.cancelable = false;
        builder.build();

        //开启语音播报时提示新订单
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        // Speech is played only when TTS is enabled in the app settings.
        if (AppSettings.getInstance().isTtsEnabled()) {
            audioPlayer.speak("实时，接到一笔顾客扫码下单订单，请确认是否接单。", R.raw.tts_wx_order);
        }
    }

    public static void createOrder(DrivingCardActivity mine, String orderId, String phone, PositionModel endPos) {
        // The shared CreateOrderConfig from the store is modified in place before it is sent and
        // handed to the callback.
        CreateOrderConfig config = ChargeModeStore.getCreateOrderConfig();
        // The loading indicator is dismissed here only on the JSON error path below.
        mine.showLoading("");
        //下单
        JSONObject params = new JSONObject();
        try {
            config.setOrderId("");
            config.setPhone(phone);
            config.setChargeMode(ChargeModeStore.getCurrentChargeMode());
            // Unless the DRIVING_CARD_ADJUST preference is true (it defaults to false), both
            // mileage adjustments are turned off and the price factor is reset to 1.0, so a card
            // order uses the plain charge mode.
            if (!SPUtils.getInstance().getBoolean("DRIVING_CARD_ADJUST", false)){
                config.setAdjust_mileage(false);
                config.setAdjust_mileage_bl(false);
                config.setFloatingPrice(1.0f);//价格系数，1为正常价格
            }
            config.setTTSEnable(AppSettings.getInstance().isTtsEnabled());//是否使用语音播报
            config.setDrivingCard(true);//标记为名片扫码下单

            JSONObject mileage_order_customer = new JSONObject();
            mileage_order_customer.put("_id", orderId);

            // mileage_order_customer is sent as a JSON string holding only _id, not as a nested
            // object; charging is likewise a Gson string of the charge mode.
            params.put("mileage_order_customer", mileage_order_customer.toString());
            params.put("customer_mobile", phone);
            params.put("orientation", config.getStyle());//横屏竖屏
            params.put("floating_price", config.getFloatingPrice());//价格系数
            params.put("send_customer_sms", config.isSendSMS());//是否发短信
            params.put("charging", GsonUtils.getGson().toJson(config.getChargeMode()));

        } catch (JSONException e){
            e.printStackTrace();
            mine.dismissLoading();
            if (!mine.isFinishing()) {
                AppUtils2.showTimedDialog(mine.context, "数据异常，请重新扫码下单");
            }
            if (mine.countDownTimer != null){
                mine.countDownTimer.schedule2(5000L, 5000L);
            }
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        final MileageOrderService service = ServiceFactory.create(MileageOrderService.class);

        // CreateOrderCallback receives the modified config and the optional destination along with
        // the activity.
        service.create(body).enqueue(new CreateOrderCallback(mine, config, endPos));
    }

    /**
     * 拒绝接单
     */
    public static void refuseOrder(DrivingCardActivity mine, String orderId) {
        final MileageOrderService service = ServiceFactory.create(MileageOrderService.class);
        // Polling is restarted right away, without waiting for the decline request to return.
        service.refuseOrderByScanQRCode(orderId).enqueue(new DrivingCardCallback(mine));
        if (mine.countDownTimer != null){
            mine.countDownTimer.schedule2(5000L, 5000L);
        }
    }

}
