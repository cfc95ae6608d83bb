/*
 * Settings page that chooses which items appear on the driving card. initData loads the current
 * user, copies the IDCardConfig flags into five switches, shows the welcome text and the current
 * charge-mode title, and attaches one listener to each switch; each listener is given this
 * activity. saveIdCardConfig serializes the activity's idCardConfig and sends it to the server
 * under userId, with IdCardConfigCallback handling the reply.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.IDCardConfig;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.ui.callback.CardNameSwitchListener;
import app.ui.callback.CardMobileSwitchListener;
import app.ui.callback.CardNumberSwitchListener;
import app.ui.callback.CardWelcomeSwitchListener;
import app.ui.callback.CardPriceSwitchListener;
import app.ui.callback.IdCardConfigCallback;
import app.util.AppUtils2;
import app.util.ChargeModeStore;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 名片设置
 */
public class DrivingCardSettingActivity extends BaseActivity {

    @BindView(R.id.sv_name)
    public SwitchView sv_name;
    @BindView(R.id.sv_mobile)
    public SwitchView sv_mobile;
    @BindView(R.id.sv_number)
    public SwitchView sv_number;
    @BindView(R.id.sv_welcome)
    public SwitchView sv_welcome;
    @BindView(R.id.sv_price)
    public SwitchView sv_price;
    @BindView(R.id.txt_welcome)
    public TextView txt_welcome;
    @BindView(R.id.txt_charge)
    public TextView txt_charge;

    /**
     * These fields are public so the switch listeners and the static save method can reach them;
     * idCardConfig is the object that saveIdCardConfig sends, so edits to its fields are what gets
     * saved.
     */
    public User user;
    public IDCardConfig idCardConfig;
    public String userId;

    @Override
    public boolean needsLogin() {
        return true;
    }

    /**
     * 返回自定义视图id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_driving_card_setting;
    }

    @Override
    public void initViews() {
        setTopBar(getString(R.string.card_setting_title), false, true);
    }

    @Override
    public void initData() {
        user = AppUtils2.getCurrentUser();
        userId = user.get_id();
        idCardConfig = user.getIDCardConfig();

        // The switches start from the stored flags; the click listeners are attached only after
        // all values are set.
        sv_name.setChecked(idCardConfig.show_name);
        sv_mobile.setChecked(idCardConfig.show_mobile);
        sv_number.setChecked(idCardConfig.show_number);
        sv_welcome.setChecked(idCardConfig.show_welcome);
        sv_price.setChecked(idCardConfig.show_price);

        String welcome;
        // A null or empty welcome text is shown as the first preset string, but idCardConfig
        // itself is left unchanged.
        if (idCardConfig.welcome_text == null || idCardConfig.welcome_text.length() == 0) {
            welcome = getString(R.string.welcome1);
        } else {
            welcome = idCardConfig.welcome_text;
        }
        txt_welcome.setText(String.format(getString(R.string.card_setting_welcome2), welcome));
        ChargeMode mode = ChargeModeStore.getCurrentChargeMode();
        // The charge line shows the store's current charge mode; it is changed on the rule page,
        // not here.
        txt_charge.setText(String.format(getString(R.string.card_setting_price2), mode.getModeTitle2()));

        sv_name.setOnClickCheckedListener(new CardNameSwitchListener(this));

        sv_mobile.setOnClickCheckedListener(new CardMobileSwitchListener(this));

        sv_number.setOnClickCheckedListener(new CardNumberSwitchListener(this));

        sv_welcome.setOnClickCheckedListener(new CardWelcomeSwitchListener(this));

        sv_price.setOnClickCheckedListener(new CardPriceSwitchListener(this));

    }

    @Override
    public void onDestroy() {
        // Only calls the superclass; this page owns no timers or other resources to release.
        super.onDestroy();
    }

    /**
     * 保存名片设置
     */
    public static void saveIdCardConfig(DrivingCardSettingActivity activity) {

        JsonObject params = new JsonObject();
        // The config is serialized to a JSON string and stored as a string property, so the body
        // has the shape {"id_card_config":"{...}"}. The same string is passed to the callback.
        String idCardConfigJson = GsonUtils.toJson(activity.idCardConfig);
        params.addProperty("id_card_config", idCardConfigJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        final UserService service = ServiceFactory.create(UserService.class);
        service.put(activity.userId, body).enqueue(new IdCardConfigCallback(activity, idCardConfigJson));
    }
}
