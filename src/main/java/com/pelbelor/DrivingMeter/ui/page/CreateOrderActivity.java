/*
 * Creates a metered driving order, or with view type 1 edits the same order settings without
 * creating one. initData loads the saved settings into createOrderConfig. Each switch, radio
 * button and template choice then writes its change back through ChargeModeStore or SPUtils, so
 * the next visit starts from the last choice. toOrder checks the phone number and balance and
 * saves the config. It then submits straight away via submitOrder, or first fetches the alliance
 * of the chosen charge mode. A successful response stores the new order id and opens a driving
 * page picked by the display style before the screen finishes.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.ncorti.slidetoact.SlideToActView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.FloatPriceMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.ShowMode;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.data.network.ChargingService;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.component.TemplatesPopup;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.core.ApiClient;
import app.core.AppSettings;
import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.util.LocalStore;
import app.toast.DialogUtils;
import app.toast.audio.AudioPlayer;
import app.ui.callback.AllianceFetchCallback;
import app.ui.callback.AllianceSelectCallback;
import app.ui.callback.ChargeModeResponseCallback;
import app.ui.callback.CreateOrderModeDialogListener;
import app.ui.callback.CreateOrderResponseCallback;
import app.ui.dialog.CommonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen behaviour is chosen by the CREATE_ORDER_VIEW_TYPE extra: 1 is settings only (save button,
 * no phone field), 3 is forced simple mode, and anything else is a normal order with a
 * user-selectable simple or advanced layout.
 */
public class CreateOrderActivity extends BaseActivity {


    @BindView(R.id.ll_simple)
    public LinearLayout ll_simple;

    @BindView(R.id.ll_pro)
    public RelativeLayout ll_pro;

    @BindView(R.id.et_mobile)
    public EditText et_mobile;

    @BindView(R.id.et_mobile_simple)
    public EditText et_mobile_simple;

    @BindView(R.id.btn_save)
    public Button btn_save;

    @BindView(R.id.txt_user_info)
    public TextView txt_user_info;

    @BindView(R.id.txt_order_price)
    public TextView txt_order_price;

    @BindView(R.id.txt_float_price)
    public TextView txt_float_price;

    @BindView(R.id.txt_show_mode)
    public TextView txt_show_mode;

    @BindView(R.id.txt_mode)
    public TextView txt_mode;

    @BindView(R.id.rb_100)
    public RadioButton rb_100;

    @BindView(R.id.rb_110)
    public RadioButton rb_110;

    @BindView(R.id.rb_120)
    public RadioButton rb_120;

    @BindView(R.id.rb_150)
    public RadioButton rb_150;

    @BindView(R.id.rb_amap)
    public RadioButton rb_amap;

    @BindView(R.id.rb_baidu)
    public RadioButton rb_baidu;

    @BindView(R.id.rb_gps)
    public RadioButton rb_gps;

    @BindView(R.id.et_dingweijiange)
    public EditText et_dingweijiange;

    @BindView(R.id.btn_create)
    public Button btn_create;

    @BindView(R.id.sta_start)
    public SlideToActView sta_start;

    @BindView(R.id.btn_template)
    public TextView btn_template;

    @BindView(R.id.txt_balance)
    public TextView txt_balance;

    @BindView(R.id.txt_vip_day)
    public TextView txt_vip_day;

    @BindView(R.id.view_mode)
    public LinearLayout view_mode;

    @BindView(R.id.swv_sms)
    public SwitchView swv_sms;

    @BindView(R.id.sv_qtfy)
    public SwitchView sv_qtfy;

    @BindView(R.id.view_mobile)
    public QMUILinearLayout view_mobile;

    /**
     * Working copy of the saved order settings, shared by all listeners; each change is saved
     * right away with ChargeModeStore.saveCreateOrderConfig.
     */
    public CreateOrderConfig createOrderConfig;
    /**
     * Template used for the next order; set from the store, the template popup or onResume, and
     * read by toOrder for the alliance and charge mode.
     */
    public ChargeMode currentChargeMode;

    /**
     * Charge mode list handed to the template popup; the popup is built from whatever this holds
     * when it is first opened.
     */
    public List<ChargeMode> chargeModes;
    /**
     * Decides which phone field toOrder reads and whether the slide control must be reset after a
     * rejected or finished attempt.
     */
    public boolean isSimpleMode = false;
    public int viewType = 2;   // 默认为普通开单

    // 开单模式切换说明对话框
    public static void showModeSwitchDialog(CreateOrderActivity activity) {
        CommonDialog.Builder d = new CommonDialog.Builder(activity.context);
        d.title = "开单模式切换";
        d.hideNegative = true;
        d.message = "高级模式：创建订单的时候可以针对不同需求调整订单配置。\n" +
                "简单模式：仅保留客户手机号。如果需要修改开单设置，请先切换到\"高级模式\"下完成开单配置后再切换到\"简单模式\"下开单。（注：高级模式的配置信息选择后自动保存。）";
        d.positiveText = "我已知晓";
        d.positiveListener = new CreateOrderModeDialogListener(activity);
        d.cancelable = false;
        d.build();
    }

    /**
     * Static wrapper that lets outside callback classes ask the activity to redraw the balance and
     * VIP summary.
     */
    public static void refreshUserInfo(CreateOrderActivity activity) {
        activity.updateUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_order;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        // Missing extra falls back to 2, the normal order type; only 1 changes the title.
        viewType = getIntent().getIntExtra("CREATE_ORDER_VIEW_TYPE", 2);
        String title = getString(R.string.create_order_title);
        if (viewType == 1) {
            title = "代驾设置";
        }

        // 代驾设置
        if (viewType == 1) {
            // In settings mode the phone row is hidden and isSimpleMode stays false;
            // updateModeVisibility is not called, so both layouts keep their layout-file
            // visibility.
            btn_create.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
            view_mobile.setVisibility(View.GONE);
        } else {
            // 开单
            btn_create.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);

            // 类型 3 固定为简单模式，否则按保存的开单模式
            isSimpleMode = SPUtils.getInstance().getBoolean("CREATE_MODE_SIMPLE", false) || viewType == 3;
            updateModeVisibility();
        }

        // Types 1 and 3 get a plain top bar; other types get a right-hand action whose text names
        // the mode the user would switch to, e.g. "简单模式" while in advanced mode.
        if (viewType == 3 || viewType == 1) {
            setTopBar(title, false, true);
        } else {
            setupTopBar(title, false, true, isSimpleMode ? "高级模式"
                            : "简单模式",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showModeSwitchDialog(CreateOrderActivity.this);
                        }
                    });
        }

        // The SMS switch writes straight into the shared config and saves it; toOrder reads
        // swv_sms.checked again rather than this saved value.
        swv_sms.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
            @Override public void onClick() {
                createOrderConfig.setSendSMS(swv_sms.checked);
                ChargeModeStore.saveCreateOrderConfig(createOrderConfig);
            }
        });

        // The other-cost switch lives only in SPUtils under SHOW_ORDER_OTHER_COST, not in
        // createOrderConfig, and is saved at once on each click.
        sv_qtfy.setChecked(SPUtils.getInstance().getBoolean("SHOW_ORDER_OTHER_COST", false));

        sv_qtfy.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
            @Override public void onClick() {
                SPUtils.getInstance().put("SHOW_ORDER_OTHER_COST", sv_qtfy.checked, true);
            }
        });

        // The popup is built once from the current chargeModes; later opens only refresh its list.
        // isDestroyOnDismiss(false) keeps that single instance reusable across shows.
        view_mode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (templatesPopup == null) {
                    templatesPopup = new TemplatesPopup(context, chargeModes);
                    templatesPopup.setSelectTemplateListener(new TemplatesPopup.SelectTemplateListener() {
                        @Override
                        public void onTemplateSelected(ChargeMode chargeMode) {
                            // A pick updates the label, saves it as the current mode and replaces
                            // currentChargeMode, which the next toOrder call submits.
                            txt_mode.setText(chargeMode.getModeTitle());
                            ChargeModeStore.saveCurrentChargeMode(chargeMode);
                            currentChargeMode = chargeMode;
                        }
                    });
                } else {
                    templatesPopup.refreshTemplates(chargeModes);
                }
                new XPopup.Builder(context)
                        .moveUpToKeyboard(false)
                        .enableDrag(false)
                        .isDestroyOnDismiss(false)
                        .asCustom(templatesPopup)
                        .show();
            }
        });

        // Only the newly checked button acts, because unchecking its sibling also fires this
        // listener; the four buttons map to multipliers 1, 1.1, 1.2 and 1.5.
        rb_100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    createOrderConfig.setFloatingPrice(1f);
                    ChargeModeStore.saveCreateOrderConfig(createOrderConfig);
                }
            }
        });

        rb_110.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    createOrderConfig.setFloatingPrice(1.1f);
                    ChargeModeStore.saveCreateOrderConfig(createOrderConfig);
                }
            }
        });

        rb_120.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    createOrderConfig.setFloatingPrice(1.2f);
                    ChargeModeStore.saveCreateOrderConfig(createOrderConfig);
                }
            }
        });

        rb_150.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    createOrderConfig.setFloatingPrice(1.5f);
                    ChargeModeStore.saveCreateOrderConfig(createOrderConfig);
                }
            }
        });

        // Sliding to the end in simple mode runs the same path as the create button.
        sta_start.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView slideToActView) {
                toOrder();
            }
        });

        // Consumes the keyboard's Done action by hiding the keyboard and returning true, so the
        // action is not handled any further.
        et_mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(et_mobile);
                    return true;
                }
                return false;
            }
        });

        // Same Done handling for the simple-mode phone field; other actions return false and keep
        // their default handling.
        et_mobile_simple.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(et_mobile);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Keeps exactly one of the two layouts visible, based on isSimpleMode.
     */
    public final void updateModeVisibility() {
        if (!isSimpleMode) {
            ll_simple.setVisibility(View.GONE);
            ll_pro.setVisibility(View.VISIBLE);
        } else {
            ll_simple.setVisibility(View.VISIBLE);
            ll_pro.setVisibility(View.GONE);
        }
    }

    @Override public void initData() {
        // Per-order fields are reset so a previous order's id and phone are not carried into a new
        // order. Each adjust flag needs both the global setting and the local show flag.
        createOrderConfig = ChargeModeStore.getCreateOrderConfig();
        createOrderConfig.setOrderId("");
        createOrderConfig.setPhone("");
        createOrderConfig.setAdjust_mileage(
                AppSettings.getInstance().isAdjustEnabled() && LocalStore.isAdjustShow());
        createOrderConfig.setAdjust_mileage_bl(
                AppSettings.getInstance().isAdjustBlEnabled() && LocalStore.isAdjustBlShow());
        createOrderConfig.setTTSEnable(
                AppSettings.getInstance().isTtsEnabled());

        swv_sms.setChecked(createOrderConfig.isSendSMS());

        // Every entry is checked and the last match sets the label; if no entry matches the stored
        // style, the label keeps its layout text.
        for (int i = 0; i < showModes.size(); i++) {
            if (showModes.get(i).value.equals(createOrderConfig.getStyle())) {
                txt_show_mode.setText(showModes.get(i).title);
            }
        }

        // Float values are compared exactly with ==, so a stored 1.1 matches only if the list
        // holds the same float value that rb_110 writes.
        for (int i = 0; i < floatPriceModes.size(); i++) {
            if (floatPriceModes.get(i).value == createOrderConfig.getFloatingPrice()) {
                txt_float_price.setText(floatPriceModes.get(i).title);
            }
        }

        currentChargeMode = ChargeModeStore.getCurrentChargeMode();
        txt_mode.setText(currentChargeMode.getModeTitle());

        // Both fees are whole coin amounts placed into the create_order_price format string, order
        // fee first.
        int orderPrice = LocalStore.getOrderPaidCoin();
        int smsPrice = LocalStore.getSmsPaidCoin();
        txt_order_price.setText(String.format(getString(R.string.create_order_price), orderPrice, smsPrice));

        updateUserInfo();

        // Charge modes are fetched without blocking; ChargeModeResponseCallback receives this
        // activity to handle the result.
        ApiClient.getInstance().getApiService().create(ChargingService.class).all().enqueue(new ChargeModeResponseCallback(this));

        // The location source buttons are checked before their listeners are attached below, so
        // this initial setChecked writes nothing back to LocalStore. An unknown source leaves all
        // three unchecked.
        et_dingweijiange.setText("" + LocalStore.getLocationIntervalMs());
        // 定位
        if (LocalStore.getLocationSource().equals("amap")) {
            rb_amap.setChecked(true);
        } else if (LocalStore.getLocationSource().equals("gps")) {
            rb_gps.setChecked(true);
        } else if (LocalStore.getLocationSource().equals("baidu")) {
            rb_baidu.setChecked(true);
        }

        rb_amap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LocalStore.setLocationSource("amap");
                }
            }
        });

        rb_gps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LocalStore.setLocationSource("gps");
                }
            }
        });

        rb_baidu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LocalStore.setLocationSource("baidu");
                }
            }
        });
    }

    /**
     * Builds an HTML summary in which each part ends with the full-width comma "，". Balance and
     * VIP parts are always added; free order and free SMS parts are added only when the count is
     * above zero.
     */
    public final void updateUserInfo() {
        User user = AppUtils2.getCurrentUser();
        String currentBalance = "0";
        // A null balance is shown, and put into the summary, as "0".
        if (user.getBalance() != null) {
            txt_balance.setText(user.getBalance().toString());
            currentBalance = user.getBalance().toString();
        } else {
            txt_balance.setText("0");
        }
        String vipDate;
        // VIP status wins, then a lapsed VIP (isOnceVIP), then never-VIP; the label and the
        // summary text always agree.
        if (user.isVIP()) {
            txt_vip_day.setText(user.vipDateFormat());
            vipDate = user.vipDateFormat();
        } else if (user.isOnceVIP()) {
            txt_vip_day.setText(getString(R.string.create_order_vip_error1));
            vipDate = getString(R.string.create_order_vip_error1);
        } else {
            txt_vip_day.setText(getString(R.string.create_order_vip_error2));
            vipDate = getString(R.string.create_order_vip_error2);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.create_order_current_balance)
                + "<font color='#FFB700'>" + currentBalance + "</font>，");
        sb.append(getString(R.string.create_order_vip_balance) + "" +
                "<font color='#FFB700'>" + vipDate + "</font>，");
        if(user.getFree_order_count() != null && user.getFree_order_count() > 0){
            sb.append(getString(R.string.create_order_free_order)
                    + "<font color='#FFB700'>" + user.getFree_order_count()  + "</font>，");
        }
        if(user.getFree_sms_count() != null && user.getFree_sms_count() > 0){
            sb.append(getString(R.string.create_order_free_sms)
                    + "<font color='#FFB700'>" + user.getFree_sms_count() + "</font>，");
        }
        // Drops the trailing "，" left by the last part. Example: balance 12 and no free counts
        // gives "…<font color='#FFB700'>12</font>，…<font color='#FFB700'>date</font>" with no
        // comma at the end.
        sb.replace(sb.length() - 1, sb.length(), "");
        txt_user_info.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current template is reloaded because it may have changed while another screen was on
        // top.
        currentChargeMode =  ChargeModeStore.getCurrentChargeMode();
        txt_mode.setText(currentChargeMode.getModeTitle());
        // Loading stays visible until CreateOrderResponseCallback, given this activity, handles
        // the user info reply.
        showLoading("");
        ApiClient.getInstance().getApiService().create(UserService.class).userInfo().enqueue(new CreateOrderResponseCallback(this));
    }

    /**
     * One-method hook that hands back either an alliance or an error message.
     */
    public interface OrderCallback {
        void onAllianceResult(Alliance alliance, String errorMessage);
    }

    @OnClick(R.id.btn_create) public void toOrder() {
        // 先保存定位间隔时间
        String dingweijiange = et_dingweijiange.getText().toString().trim();
        try {
            int dingweijiangeInt = Integer.parseInt(dingweijiange);
            SPUtils.getInstance().put("DINGWEI_JIANGE", dingweijiangeInt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The first attempt only shows the notice and clears the flag, then stops; the user must
        // start the order again.
        boolean showWhiteList = SPUtils.getInstance().getBoolean("showWhiteList", true);
        if (showWhiteList) {
            DialogUtils.show(CreateOrderActivity.this, "解决掉公里数、里程不准、公里数不走问题，");
            SPUtils.getInstance().put("showWhiteList", false);
            if (isSimpleMode) {
                sta_start.resetSlider();
            }
            return;
        }

        // An empty phone number is allowed; a non-empty one must pass RegexUtils.isMobileSimple or
        // the attempt stops with a toast.
        String customerMobile = ServiceFactory.getText(et_mobile);
        if (isSimpleMode) {
            customerMobile = ServiceFactory.getText(et_mobile_simple);
        }
        // 先判断手机号码信息
        if (customerMobile.length() != 0) {
            boolean isMobile = RegexUtils.isMobileSimple(customerMobile);
            if (!isMobile) {
                showToast(getString(R.string.create_order_error_msg2));
                if (isSimpleMode) {
                    sta_start.resetSlider();
                }
                return;
            }
        }

        boolean isSendSms = swv_sms.checked;
        // Balance is not checked for an alliance that is both VIP and DIAMOND; in that case
        // isSendSms stays as the switch set it.
        if (!(currentChargeMode.getAlliance() != null
                && currentChargeMode.getAlliance().isVIP() && currentChargeMode.getAlliance().isDIAMOND())) {  // 会员联盟无需判断余额
            // 余额判断
            User user = AppUtils2.getCurrentUser();
            int needSubmitPrice = LocalStore.getOrderPaidCoin();
            int needSmsPrice = LocalStore.getSmsPaidCoin();

            // 短信费用
            int needTotalPrice = 0;
            // SMS cost is twice the SMS price, reduced by the free SMS count and never below 0.
            // Example: price 3 and 2 free gives 6 - 2 = 4; with 10 free it is 0.
            if (swv_sms.checked && customerMobile.length() != 0) { // 勾选了短信发送按钮，且手机信息无误
                int freeSmsCost = user.getFree_sms_count() > 0 ? user.getFree_sms_count() : 0;
                needTotalPrice = needSmsPrice * 2;
                if (freeSmsCost <= needTotalPrice) {
                    needTotalPrice -= freeSmsCost;
                } else {
                    needTotalPrice = 0;
                }
            }

            // VIP 或有免费单次数时不收单费用
            if (user.isVIP() || user.getFree_order_count() != 0) {
                needSubmitPrice = 0;
            }
            // 总费用
            needTotalPrice += needSubmitPrice;

            // If the order fee alone is above the balance, a recharge dialog stops the attempt. If
            // only fee plus SMS is above it, the order goes ahead without SMS. Example: balance 5,
            // fee 4, SMS cost 6 gives total 10 > 5 but 4 ≤ 5, so SMS is dropped.
            if (needSubmitPrice > user.getBalance()) { // 不够充值一次单费用，可直接提示充值
                CommonDialog.Builder d = new CommonDialog.Builder(context);
                d.title = getString(R.string.sys_msg_tips);
                d.message = getString(R.string.create_order_lack_of_balance);
                d.negativeText = getString(R.string.sys_msg_close);
                d.positiveText = getString(R.string.create_order_recharge);
                d.positiveListener = new CommonDialog.PositiveListener() {
                    @Override public void onClick(Dialog dialog) {
                        // 跳转充值页面
                        startPage(AppUtils2.RECHARGE_VIP_2);
                    }
                };
                d.cancelable = false;
                d.build();
                if (isSimpleMode) {
                    sta_start.resetSlider();
                }
                return;
            } else if (needTotalPrice > user.getBalance()) {  // 够一次单费用，不够一次单+短信费用，不发送短信
                showToast(getString(R.string.create_order_lack_of_balance3));
                isSendSms = false;
            }
        }

        // An empty phone number leaves the "" set in initData.
        if (customerMobile.length() > 0) {
            createOrderConfig.setPhone(customerMobile);
        }
        // The saved flag follows the switch, while the balance-adjusted isSendSms is passed on
        // separately for this order only.
        createOrderConfig.setSendSMS(swv_sms.checked);
        createOrderConfig.setChargeMode(currentChargeMode);

        ChargeModeStore.saveCreateOrderConfig(createOrderConfig);

        // 提交订单
        showLoading("");

        // 联盟订单的处理
        if (createOrderConfig.getChargeMode().getAlliance() != null) {
            AllianceSelectCallback callback = new AllianceSelectCallback(this, isSendSms);
            Alliance alliance = createOrderConfig.getChargeMode().getAlliance();
            AllianceService allianceService = ServiceFactory.getService(AllianceService.class);
            allianceService.get(alliance._id).enqueue(new AllianceFetchCallback(this, callback));
        } else {
            submitOrder(isSendSms);
        }
    }

    /**
     * Sends the saved config as JSON. charging and alliance are Gson-encoded strings placed inside
     * the outer object, and floating_price is sent as text, e.g. "1.1".
     */
    public final void submitOrder(boolean sendSms) {
        JSONObject jo = new JSONObject();
        try {
            if (createOrderConfig.getPhone() != null) {
                jo.put("customer_mobile", createOrderConfig.getPhone());
            }
            jo.put("orientation", createOrderConfig.getStyle());
            jo.put("floating_price", "" + createOrderConfig.getFloatingPrice());
            jo.put("send_customer_sms", sendSms);
            jo.put("charging", GsonUtils.getGson().toJson(createOrderConfig.getChargeMode()));
            if (createOrderConfig.getChargeMode() != null && createOrderConfig.getChargeMode().getAlliance() != null) {
                jo.put("alliance", GsonUtils.getGson().toJson(createOrderConfig.getChargeMode().getAlliance()));
            }
        } catch (JSONException e) {
            // json error
            e.printStackTrace();
            // On a build error the loading dialog is closed, a dialog is shown only if the screen
            // is still open, and the slider is reset so the user can retry.
            dismissLoading();
            if (!isFinishing()) {
                AppUtils2.showTimedDialog(context, "数据异常，请重新创建订单");
            }
            if (isSimpleMode) {
                sta_start.resetSlider();
            }
            return;
        }


        // Uses the okhttp3 RequestBody.create(MediaType, String) form with an application/json
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jo.toString());
        MileageOrderService service = ServiceFactory.getService(MileageOrderService.class);
        Call<ResponseBody> call = service.create(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoading();
                try {
                    // CookieResponseParser turns the raw body into a success flag, data JSON and
                    // error message; its IOException and JSONException both end in the same
                    // network-error toast.
                    ResponseModel responseModel =
                            CookieResponseParser.parseResponse(response);
                    if (responseModel.isSuccess()) {
                        // The new _id is saved with the config before the driving page opens.
                        String orderId = responseModel.getDataJson().getString("_id");
                        createOrderConfig.setOrderId(orderId);
                        ChargeModeStore.saveCreateOrderConfig(createOrderConfig);
                        AppSettings.getInstance().saveEndAddress(null);
                        AudioPlayer.getInstance().stop();
                        // 驾驶计价启动
                        if (createOrderConfig.getStyle().equals("portrait")) {
                            startPage(AppUtils2.DRIVING_DIDI);
                        } else if (createOrderConfig.getStyle().equals("portrait_v2")) {
                            startPage(AppUtils2.DRIVING_DIDIV2);
                        } else if (createOrderConfig.getStyle().equals("portrait_3")) {
                            startPage(AppUtils2.DRIVING_DIDIV2);
                        } else if (createOrderConfig.getStyle().equals("portrait_4")) {
                            startPage(AppUtils2.DRIVING_DIDIV2);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("KEY_IS_LANDSCAPE",true);
                            AppUtils2.startPage(context, AppUtils2.DRIVING_EDAI, bundle);
                        }
                        finish();
                    } else {
                        showToast(responseModel.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                } finally {
                    // The slider is reset in finally, so simple mode recovers on success, on a
                    // server error and on a parse failure alike.
                    if (isSimpleMode) {
                        sta_start.resetSlider();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the loading dialog is closed and a network-error toast is
                // shown; nothing is saved.
                dismissLoading();
                showToast(getString(R.string.network_error));
                if (isSimpleMode) {
                    sta_start.resetSlider();
                }
            }
        });
    }

    /**
     * Created on the first tap of view_mode and reused after that.
     */
    public TemplatesPopup templatesPopup;
    /**
     * Fixed lists of price multipliers and display styles, filled by field initializers and used
     * only to look up the labels shown in initData.
     */
    public ArrayList<FloatPriceMode> floatPriceModes = FloatPriceMode.all();
    public ArrayList<ShowMode> showModes = ShowMode.all();
}
