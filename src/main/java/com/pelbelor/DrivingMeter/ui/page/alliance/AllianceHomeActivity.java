/*
 * Shows the alliance home page for the alliance user stored in AppSettings. initData parses that
 * user, takes its alliance, and sets the static AllianceStatus.enabled flag from whether the user
 * is the owner. It then draws the page with refreshUi before any network reply arrives. After that
 * it requests fresh alliance info and a daily report, handing the replies to AllianceInfoCallback
 * and AllianceHomeLoadCallback, which both receive this activity. refreshUi builds the grid menu
 * according to the owner flag, and tapping a grid item passes its page id and the alliance JSON to
 * AppUtils2.startPage; an AllianceEvent with edit set replaces the alliance and rebuilds the page.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceHomeMenu;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceEvent;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.data.network.AllianceUserService;
import com.pelbelor.DrivingMeter.data.network.ReportService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.AllianceHomeLoadCallback;
import app.alliance.callback.AllianceInfoCallback;
import app.alliance.callback.AllianceShareLocationCallback;
import app.alliance.callback.AllianceStatus;
import app.core.ApiClient;
import app.core.AppSettings;
import app.toast.DateUtils;
import app.ui.adapter.AllianceHomeMenuAdapter;
import app.util.AppUtils2;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的联盟主页
 */
public class AllianceHomeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;

    @BindView(R.id.view_logo)
    public AllianceLogoView view_logo;

    @BindView(R.id.txt_name)
    public TextView txt_name;

    @BindView(R.id.txt_content)
    public TextView txt_content;

    @BindView(R.id.txt_city)
    public TextView txt_city;

    @BindView(R.id.txt_count)
    public TextView txt_count;

    @BindView(R.id.grid_menu)
    public GridView grid_menu;

    @BindView(R.id.txt_today_amount)
    public TextView txt_today_amount;

    @BindView(R.id.txt_today_order)
    public TextView txt_today_order;

    @BindView(R.id.buy_view)
    public CardView buy_view;

    @BindView(R.id.txt_recharge_tips)
    public TextView txt_recharge_tips;

    @BindView(R.id.recharge_submit)
    public Button recharge_submit;

    @BindView(R.id.img_next)
    public ImageView img_next;

    @BindView(R.id.sv_share_location)
    public SwitchView sv_share_location;

    public double todayAmount = 0.00;
    public int todayOrderCount = 0;

    /**
     * Set in initData from currentUser.alliance and replaced by onAllianceChange. refreshUi and
     * the menu click listener both dereference it, so it must be set before either of them runs.
     */
    public Alliance alliance;
    /**
     * Parsed from the JSON held by AppSettings. Its owner flag decides AllianceStatus.enabled and
     * the report path, and its id is sent in share-location updates.
     */
    public AllianceUser currentUser;
    public String allianceId;

    // 菜单
    public AllianceHomeMenuAdapter menuAdapter;
    /**
     * Rebuilt as a new list on every refreshUi. The click listener looks items up in it by grid
     * position, so it must be the same list the adapter is showing.
     */
    public ArrayList<AllianceHomeMenu> menuItems;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_home;
    }

    /**
     * Enables the event bus so that onAllianceChange receives AllianceEvent posts. Also sets up
     * the top bar, whose action opens the alliance list.
     */
    @Override
    public void initViews() {
        // 注册事件监听
        setEventBusEnabled(true);

        // 初始化顶部栏
        setupTopBar("", false, true, "", v -> { openPage(AppUtils2.ALLIANCE_LIST); });

        // 设置加盟菜单点击事件
        grid_menu.setOnItemClickListener((parent, view, position, id) -> {
            // The position comes from the grid, and the adapter fills the grid from menuItems, so
            // the lookup returns the item the user tapped.
            AllianceHomeMenu item = menuItems.get(position);
            // Every target page gets the alliance id and the whole alliance as JSON. The branches
            // below add keys only for particular items.
            Bundle bundle = new Bundle();
            bundle.putString("alliance_id", this.alliance._id);
            bundle.putString("alliance", GsonUtils.toJson(this.alliance));
                if (item.title.equals("")) {
                    bundle.putInt("KEY_CHART_TYPE", ChartActivity.TYPE_ALLIANCE);
                } else if (item.title.equals("")) {
                    bundle.putInt("KEY_CHART_TYPE", ChartActivity.TYPE_ALLIANCE_USER);
                    bundle.putString("alliance_user_id", this.currentUser._id);
                } else if (item.title.equals("")) {
                    bundle.putString("KEY_APP_ID", this.alliance._id);
                    bundle.putString("KEY_APP_NAME", this.alliance.name);
                    bundle.putString("KEY_APP_ICON", this.alliance.logo.getUrl());
                }
            // Only non-owners also get their own member record as JSON, so pages opened by an
            // owner receive no alliance_user entry.
            if (!this.currentUser.isOwner()){
                bundle.putString("alliance_user", GsonUtils.toJson(this.currentUser));
            }
            AppUtils2.startPage(context, item.page_id, bundle);
        });
    }

    @Override
    public void initData() {
        // 检测登陆状态
        if (TextUtils.isEmpty(AppSettings.getInstance().getAllianceUser())) {
            // A missing or empty stored alliance user sends the user to the alliance list. The
            // return stops initData before it would parse a null user or touch any views.
            openPage(AppUtils2.ALLIANCE_LIST);
            finish();
            return;
        }

        // 初始化
        this.currentUser = GsonUtils.fromJson(AppSettings.getInstance().getAllianceUser(), AllianceUser.class);
        Alliance alliance = this.currentUser.alliance;
        this.alliance = alliance;
        this.allianceId = alliance._id;
        // This static flag is shared with refreshUi and with the view binding's click handlers. It
        // must be set before refreshUi runs, because the menu contents and the next arrow depend
        // on it.
        AllianceStatus.enabled = this.currentUser.isOwner();

        // 上传位置信息设置
        sv_share_location.setChecked(this.currentUser.share_location);
        // Each tap runs updateShareLocation, which sends the switch's checked state to the server.
        sv_share_location.setOnClickCheckedListener(() -> {
            updateShareLocation(this);
        });

        // 更新界面
        refreshUi();

        // 获取最新的联盟信息
        showLoading("");
        // The page shown in the meantime comes from the stored copy of the alliance.
        // AllianceInfoCallback handles the fresh reply.
        ApiClient.getInstance().getApiService().create(AllianceService.class).get(this.allianceId).enqueue(new AllianceInfoCallback(this));

        // 获取联盟的统计
        if (this.currentUser != null){

            String time_prevision = DateUtils.formatNow("");

            JsonObject formParams = new JsonObject();
            formParams.addProperty("time_prevision", "DAY");
            // The key is the current date formatted by DateUtils and parsed as an int.
            // Integer.parseInt throws NumberFormatException if that text is not a plain integer,
            // and that would abort initData.
            formParams.addProperty("key", Integer.parseInt(time_prevision));


            // Owners request the report for the whole alliance, and other members request only
            // their own. For example, alliance A1 and user U7 give the path
            // alliance/A1/alliance_user/U7.
            String path = currentUser.isOwner() ? "alliance/" + this.allianceId + "" : "alliance/" + this.allianceId + "/alliance_user/" + this.currentUser._id + "";
            ReportService service = ApiClient.getInstance().getApiService().create(ReportService.class);
            // The report reply is handed to AllianceHomeLoadCallback together with this activity.
            service.getReport(path, formParams.toString()).enqueue(new AllianceHomeLoadCallback(this));
        }
    }

    /**
     * 上传位置信息设置
     * @param activity
     */
    public static void updateShareLocation(AllianceHomeActivity activity) {
        activity.showLoading("");

        // The switch's current checked state is the value sent to the server. The same value is
        // also passed to the callback, so the callback knows what was requested.
        boolean value = activity.sv_share_location.checked;
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a boolean throws only for a null key, so this catch does not
            // fire for the fixed key used here.
            object.put("share_location", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        AllianceUserService service = ApiClient.getInstance().getApiService().create(AllianceUserService.class);
        // The PUT goes to the current member's id. AllianceShareLocationCallback receives the
        // activity and the value that was sent.
        service.put(activity.currentUser._id, body).enqueue(new AllianceShareLocationCallback(activity, value));
    }

    /**
     * 显示今日统计
     * @param activity
     * @param amount
     * @param orderCount
     */
    public static void showTodayStats(AllianceHomeActivity activity, double amount, int orderCount) {
        activity.txt_today_amount.setText(AppUtils2.formatNumber(amount) + "");
        // The + "" turns the int into text. Passing the int directly would make setText treat it
        // as a string resource id.
        activity.txt_today_order.setText(orderCount + "");
    }

    /**
     * 刷新ui
     */
    public final void refreshUi() {
        // 联盟信息
        view_logo.setAlliance(this.alliance);

        // refreshUi reads only this.alliance and AllianceStatus.enabled, so it can be rerun
        // whenever either of them changes. It requires alliance to be non-null.
        txt_name.setText(this.alliance.name);
        txt_content.setText(this.alliance.content);
        txt_count.setText(new StringBuilder("").append(this.alliance.memberInfo()).toString());
        txt_city.setText(new StringBuilder("").append(this.alliance.address()).toString());

        // 显示可以进入
        img_next.setVisibility(AllianceStatus.enabled ? View.VISIBLE : View.GONE);

        // 底部菜单
        this.menuItems = new ArrayList<>();

        // Owners get the full management menu. Other members get a shorter list, which includes
        // order creation and the map only when the alliance allows members to assign orders.
        if (AllianceStatus.enabled) {
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_qrcode, AppUtils2.ALLIANCE_QR_CODE));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_twhd, AppUtils2.ALLIANCE_NOTICE));
            // 成员名单
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_member, AppUtils2.ALLIANCE_DRIVER_LIST));

            // 成员审核
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_member_check, AppUtils2.ALLIANCE_APPLY_LIST));

            // 代驾
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_daijia, AppUtils2.ALLIANCE_CREATE_ORDER));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_map, AppUtils2.ALLIANCE_MAP));

            // 外卖
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_take, AppUtils2.ALLIANCE_TAKE_ORDER_LIST));

            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_jfgz, AppUtils2.ALLIANCE_ORDER_LIST));

            // 我的收入（联盟管理员）
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_wdsr, AppUtils2.ACCOUNT_CHART));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_rank, AppUtils2.ALLIANCE_RANK));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_csmb, AppUtils2.ALLIANCE_TEMPLATES));

            this.alliance.isOnceVIP();
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_app_copy, AppUtils2.IOS_SHORT_CUT));

            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_wdskm, AppUtils2.ALLIANCE_UPLOAD_QR_CODE));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_xtsz, AppUtils2.ALLIANCE_SETTING));
        } else {
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_qrcode, AppUtils2.ALLIANCE_QR_CODE));

            // 允许工单分配
            if (this.alliance.allow_members_to_assign_orders) {
                this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_daijia, AppUtils2.ALLIANCE_CREATE_ORDER));
                this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_map, AppUtils2.ALLIANCE_MAP));
            }

            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_jfgz, AppUtils2.ALLIANCE_ORDER_LIST));

            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_take, AppUtils2.ALLIANCE_TAKE_ORDER_LIST));

            // 我的收入
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_wdsr, AppUtils2.ACCOUNT_CHART));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_csmb, AppUtils2.ALLIANCE_TEMPLATES));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_member, AppUtils2.ALLIANCE_DRIVER_LIST));
            this.menuItems.add(new AllianceHomeMenu("", R.mipmap.ic_xtsz, AppUtils2.ALLIANCE_SETTING));
        }

        // 设置菜单
        if (this.menuAdapter == null) {
            // The adapter is created once. Later calls swap in the new list and notify the
            // adapter, so the grid keeps the same adapter and the click listener reads the list
            // that is on screen.
            this.menuAdapter = new AllianceHomeMenuAdapter(context, this.menuItems);
            grid_menu.setAdapter(this.menuAdapter);
        } else {
            this.menuAdapter.menus = this.menuItems;
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 联盟信息修改后刷新界面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllianceChange(AllianceEvent event) {
        // Delivered on the main thread, so refreshUi can update views directly. Events without
        // edit set leave the page unchanged.
        if (event.edit) {
            this.alliance = event.alliance;
            refreshUi();
        }
    }
}
