/*
 * Team settings screen that loads four switches from the Alliance passed as JSON in the "alliance"
 * extra. A click on any switch sends all four current values to the server in one PUT through
 * saveSettings. When AllianceStatus.enabled is false, the switches are hidden, three labels are
 * rewritten from the loaded switch states, and the exit button replaces the dissolve button.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.AllianceSettingSaveCallback;
import app.alliance.callback.AllianceStatus;
import app.network.ServiceFactory;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllianceSettingActivity extends BaseActivity {
    @BindView(R.id.sv_template)
    public SwitchView sv_template;
    @BindView(R.id.sv_adjust_screen)
    public SwitchView sv_adjust_screen;
    @BindView(R.id.sv_adjust_bl)
    public SwitchView sv_adjust_bl;
    @BindView(R.id.sv_member_take_order)
    public SwitchView sv_member_take_order;
    @BindView(R.id.txt_adjust_screen)
    public TextView txt_adjust_screen;
    @BindView(R.id.txt_adjust_bl)
    public TextView txt_adjust_bl;
    @BindView(R.id.txt_member_take_order)
    public TextView txt_member_take_order;
    @BindView(R.id.btn_dissolve)
    public Button btn_dissolve;
    @BindView(R.id.btn_exit)
    public Button btn_exit;

    public Alliance alliance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_setting;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        setTopBar("团队设置", false, true);

    }


    @Override
    public void initData() {
        // Without an "alliance" extra the screen closes, since every switch handler later needs
        // alliance._id.
        String ale1 = getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(ale1)) {
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(ale1, Alliance.class);

        // The switches take their states from the parsed alliance before any listener is attached,
        // so loading these values cannot call saveSettings.
        sv_template.setChecked(alliance.alliance_only_template);
        sv_adjust_screen.setChecked(alliance.mileage_adjust_screen);
        sv_adjust_bl.setChecked(alliance.mileage_adjust_bl);
        sv_member_take_order.setChecked(alliance.allow_members_to_assign_orders);
        sv_template.setOnClickCheckedListener(() -> saveSettings(this));
        sv_adjust_screen.setOnClickCheckedListener(() -> saveSettings(this));
        sv_adjust_bl.setOnClickCheckedListener(() -> saveSettings(this));
        sv_member_take_order.setOnClickCheckedListener(() -> saveSettings(this));
        // When this flag is false, each of the three labels gets one of two fixed wordings, chosen
        // from its switch's loaded state. The template switch has no such label. Example:
        // mileage_adjust_bl true picks the first wording for txt_adjust_bl.
        if (!AllianceStatus.enabled) {
            sv_template.setVisibility(View.GONE);
            sv_adjust_screen.setVisibility(View.GONE);
            sv_adjust_bl.setVisibility(View.GONE);
            sv_member_take_order.setVisibility(View.GONE);
            txt_adjust_screen.setText((sv_adjust_screen.checked ? "允许" : "禁止") + "手动里程纠偏");
            txt_adjust_bl.setText((sv_adjust_bl.checked ? "允许" : "禁止") + "蓝牙里程纠偏");
            txt_member_take_order.setText((sv_member_take_order.checked ? "允许" : "禁止") + "成员相互派单");
            // Exactly one of the dissolve and exit buttons is visible, chosen by the same flag.
            btn_dissolve.setVisibility(View.GONE);
            btn_exit.setVisibility(View.VISIBLE);
        } else {
            btn_dissolve.setVisibility(View.VISIBLE);
            btn_exit.setVisibility(View.GONE);
        }
    }

    /**
     * Always sends all four switch values, not only the one that was clicked, under the same keys
     * initData reads from Alliance. Example: turning on sv_adjust_bl while the others are off
     * sends all four keys, with only mileage_adjust_bl true.
     */
    public static void saveSettings(AllianceSettingActivity activity) {
        JsonObject fp = new JsonObject();
        fp.addProperty("alliance_only_template", Boolean.valueOf(activity.sv_template.checked));
        fp.addProperty("mileage_adjust_screen", Boolean.valueOf(activity.sv_adjust_screen.checked));
        fp.addProperty("mileage_adjust_bl", Boolean.valueOf(activity.sv_adjust_bl.checked));
        fp.addProperty("allow_members_to_assign_orders", Boolean.valueOf(activity.sv_member_take_order.checked));
        // OkHttp encodes the string as UTF-8 because the media type names no charset. The PUT
        // targets the alliance's _id, and AllianceSettingSaveCallback receives the reply.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), fp.toString());
        ServiceFactory.create(AllianceService.class)
                .put(activity.alliance._id, requestBody)
                .enqueue(new AllianceSettingSaveCallback(activity));
    }
}
