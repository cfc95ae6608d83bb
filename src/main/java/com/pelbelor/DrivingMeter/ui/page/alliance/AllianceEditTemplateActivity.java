package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.network.AllianceChargingService;
import com.pelbelor.DrivingMeter.ui.page.EditTemplateActivity;

import app.core.ApiClient;
import app.alliance.callback.DeleteTemplateCallback;
import app.alliance.callback.EditTemplateCallback;
import app.alliance.callback.SaveTemplateCallback;
import i.k.b.t;

import m.g0;
import m.y;

public class AllianceEditTemplateActivity extends EditTemplateActivity {

    public Alliance alliance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String alliance_string = this.getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(alliance_string)) {
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(alliance_string, Alliance.class);
        listener = new SaveListener() {
            @Override
            public void onCreate(t form) {
                createChargeMode(AllianceEditTemplateActivity.this, form);
            }

            @Override
            public void onUpdate(ChargeMode mode, t form) {
                updateChargeMode(AllianceEditTemplateActivity.this, mode, form);
            }

            @Override
            public void onDelete(ChargeMode mode) {
                deleteChargeMode(AllianceEditTemplateActivity.this, mode);
            }
        };
    }

    /**
     * net request: 创建计费规则
     */
    public static void createChargeMode(AllianceEditTemplateActivity that, t formParams) {
        g0 body = g0.create(y.a("application/json"), formParams.toString());
        AllianceChargingService apiService = ApiClient.getInstance().getRetrofit().a(AllianceChargingService.class);
        apiService.create(that.alliance._id, body).a(new SaveTemplateCallback(that));
    }

    /**
     * net request: 修改计费规则
     */
    public static void updateChargeMode(final AllianceEditTemplateActivity that, final ChargeMode mode, t formParams) {
        g0 body = g0.create(y.a("application/json"), formParams.toString());
        AllianceChargingService apiService = ApiClient.getInstance().getRetrofit().a(AllianceChargingService.class);
        apiService.put(that.alliance._id, mode.getId(), body).a(new EditTemplateCallback(that, mode));
    }

    /**
     * net request: 删除计费规则
     */
    public static void deleteChargeMode(final AllianceEditTemplateActivity that, final ChargeMode mode) {
        AllianceChargingService apiService = ApiClient.getInstance().getRetrofit().a(AllianceChargingService.class);
        apiService.delete(that.alliance._id, mode.getId()).a(new DeleteTemplateCallback(that, mode));
    }
}
