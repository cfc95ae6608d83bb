/*
 * Screen for composing a notice for one alliance, which arrives as JSON in the "alliance" intent
 * extra. createNotice sends a title and content to AllianceNoticeService under that alliance's id.
 * The binding class validates the inputs and confirms through a dialog.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.network.AllianceNoticeService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.AllianceNoticeCallback;
import app.network.ServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllianceNoticeActivity extends BaseActivity {


    /**
     * Shows loading, then puts only non-empty fields in the JSON body, so a blank title or content
     * is left out rather than sent. It reads activity.alliance, which initData must have set, and
     * the response goes asynchronously to AllianceNoticeCallback.
     */
    public static void createNotice(AllianceNoticeActivity activity, String title, String content) {
        activity.showLoading("");
        JsonObject params = new JsonObject();
        if (!TextUtils.isEmpty(title)) {
            params.addProperty("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            params.addProperty("content", content);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
        AllianceNoticeService allianceNoticeService = ServiceFactory.createService(AllianceNoticeService.class);
        allianceNoticeService.create(activity.alliance._id, requestBody).enqueue(new AllianceNoticeCallback(activity));
    }


    @BindView(R.id.et_title)
    public EditText et_title;
    @BindView(R.id.et_content)
    public EditText et_content;

    public Alliance alliance;

    @Override
    public boolean needsLogin() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_notice;
    }

    @Override
    public void initViews() {
        setTopBar("", false, true);
    }

    @Override
    public void initData() {
        String allianceJson = getIntent().getStringExtra("alliance");
        // Without the extra the screen closes and alliance stays null.
        if (TextUtils.isEmpty(allianceJson)) {
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(allianceJson, Alliance.class);


    }

}
