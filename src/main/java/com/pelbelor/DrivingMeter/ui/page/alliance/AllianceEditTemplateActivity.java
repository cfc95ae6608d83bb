/*
 * Adapts the shared template editor to alliance billing rules. onCreate reads the alliance from
 * the intent extra as JSON and closes the page when it is missing. It then installs a listener
 * whose create, update and delete callbacks call the static request methods. Each method sends its
 * request to AllianceChargingService under the alliance's _id and hands the outcome to a callback
 * object that receives the activity and, for update and delete, the affected mode.
 */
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
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllianceEditTemplateActivity extends EditTemplateActivity {

    public Alliance alliance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is set after super.onCreate returns and only once alliance is known, since
        // each request reads alliance._id.
        super.onCreate(savedInstanceState);
        String alliance_string = this.getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(alliance_string)) {
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(alliance_string, Alliance.class);
        listener = new TemplateSaveListener(this) {
            @Override
            public void onCreate(JsonObject form) {
                createChargeMode(AllianceEditTemplateActivity.this, form);
            }

            @Override
            public void onUpdate(ChargeMode mode, JsonObject form) {
                updateChargeMode(AllianceEditTemplateActivity.this, mode, form);
            }

            @Override
            public void onDelete(ChargeMode mode, Boolean isEditing) {
                deleteChargeMode(AllianceEditTemplateActivity.this, mode);
            }
        };
    }

    /**
     * net request: 创建计费规则
     */
    public static void createChargeMode(AllianceEditTemplateActivity that, JsonObject formParams) {
        // The form JSON is sent as the request body with an application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), formParams.toString());
        AllianceChargingService apiService = ApiClient.getInstance().getApiService().create(AllianceChargingService.class);
        apiService.create(that.alliance._id, body).enqueue(new SaveTemplateCallback(that));
    }

    /**
     * net request: 修改计费规则
     */
    public static void updateChargeMode(final AllianceEditTemplateActivity that, final ChargeMode mode, JsonObject formParams) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), formParams.toString());
        AllianceChargingService apiService = ApiClient.getInstance().getApiService().create(AllianceChargingService.class);
        // The rule is addressed by mode.getId() within the alliance, and EditTemplateCallback
        // receives the mode being changed.
        apiService.put(that.alliance._id, mode.getId(), body).enqueue(new EditTemplateCallback(that, mode));
    }

    /**
     * net request: 删除计费规则
     */
    public static void deleteChargeMode(final AllianceEditTemplateActivity that, final ChargeMode mode) {
        AllianceChargingService apiService = ApiClient.getInstance().getApiService().create(AllianceChargingService.class);
        // Delete sends no body, only the alliance and rule ids.
        apiService.delete(that.alliance._id, mode.getId()).enqueue(new DeleteTemplateCallback(that, mode));
    }

    // 团队模板的保存监听，EditTemplateActivity 保存时从 listener 取回本页
    public abstract static class TemplateSaveListener implements SaveListener {
        /**
         * The page this listener acts on.
         */
        public final AllianceEditTemplateActivity activity;

        public TemplateSaveListener(AllianceEditTemplateActivity activity) {
            this.activity = activity;
        }
    }
}
