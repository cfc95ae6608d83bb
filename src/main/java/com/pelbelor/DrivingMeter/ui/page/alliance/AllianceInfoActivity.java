/*
 * Shows one alliance's details. The details come from an alliance JSON extra or, when only an id
 * is given, from a server fetch whose reply goes to AllianceInfoLoadCallback. The TYPE extra is
 * stored in joinType and decides the role of the bottom button, which the view binding's click
 * handler then acts on. refreshUi copies the alliance into the views and runs again when an edited
 * AllianceEvent arrives.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceEvent;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.AllianceInfoLoadCallback;
import app.core.ApiClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联盟详情
 */
public class AllianceInfoActivity extends BaseActivity {

    @BindView(R.id.img_logo)
    public AllianceLogoView img_logo;

    @BindView(R.id.txt_name)
    public TextView txt_name;

    @BindView(R.id.txt_owner)
    public TextView txt_owner;

    @BindView(R.id.txt_content)
    public TextView txt_content;

    @BindView(R.id.txt_area)
    public TextView txt_area;

    @BindView(R.id.txt_count)
    public TextView txt_count;

    @BindView(R.id.btn_join)
    public Button btn_join;

    /**
     * Null until the extra is parsed or the fetch callback fills it in. refreshUi dereferences
     * both this field and its user.
     */
    public Alliance alliance;
    // 操作类型，决定按钮的行为
    public int joinType = 0;
    /**
     * Set only when joinType is 2, from the alliance_user extra.
     */
    public AllianceUser joinUser;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_info;
    }

    @Override
    public void initViews() {
        // 注册事件监听
        setEventBusEnabled(true);

        // 初始化顶部栏
        setTopBar("", false, true);
    }

    @Override
    public void initData() {
        String param_alliance = getIntent().getStringExtra("alliance");
        String param_alliance_id = getIntent().getStringExtra("alliance_id");

        // With neither extra the page has nothing to show, so it closes at once.
        if (TextUtils.isEmpty(param_alliance) && param_alliance_id == null) {
            finish();
            return;
        }

        // 初始化联盟信息
        if (!TextUtils.isEmpty(param_alliance)) {
            // An alliance passed in the intent is drawn right away, with no network request.
            this.alliance = GsonUtils.fromJson(param_alliance, Alliance.class);

            refreshUi();
        } else if (!TextUtils.isEmpty(param_alliance_id)) {
            // 获取最新的联盟
            showLoading("");
            // The callback receives this activity. The views stay empty until it replies.
            ApiClient.getInstance().getApiService().create(AllianceService.class).get(param_alliance_id).enqueue(new AllianceInfoLoadCallback(this));
        }

        // 设置操作类型
        this.joinType = getIntent().getIntExtra("TYPE", 0);

        // Values other than 0, 1 or 2 leave the button text unchanged, and the click handler then
        // does nothing.
        if (this.joinType == 0) {
            btn_join.setText("");
        } else if (this.joinType == 1) {
            btn_join.setText("");
        } else if (this.joinType == 2) {
            // 获取联盟用户信息
            this.joinUser = GsonUtils.fromJson(getIntent().getStringExtra("alliance_user"), AllianceUser.class);
            btn_join.setText("");
        }
    }

    /**
     * 更新UI
     */
    public final void refreshUi() {
        img_logo.setAlliance(this.alliance);

        // 信息
        txt_name.setText(this.alliance.name);
        // alliance.user must be non-null here, or this line throws.
        txt_owner.setText(new StringBuilder("").append(this.alliance.user.name).toString());
        txt_area.setText(this.alliance.address());
        txt_count.setText(this.alliance.memberInfo());
        txt_content.setText(this.alliance.content);
    }

    /**
     * 联盟信息修改后刷新界面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllianceChange(AllianceEvent event) {
        // Delivered on the main thread. Events without edit set are ignored.
        if (event.edit) {
            this.alliance = event.alliance;
            refreshUi();
        }
    }
}
