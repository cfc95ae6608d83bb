/*
 * Lists driving teams in two tabs: the teams the user has joined, and all teams in the current
 * city. The list is pull-to-refresh and loads pages of 15. Pulling down or switching tabs calls
 * loadAlliances, which picks the request by tabType and passes the reply to a callback that is
 * given this activity. refreshEmptyState then shows or hides the empty text and rebinds the
 * adapter to alliances. Tapping a joined team stores it in AppSettings and opens the team home
 * page, while tapping a team on the all tab opens its info page. The top-bar scan button opens the
 * scanner, first showing a camera-permission dialog when the permission is missing; both the
 * camera result and ScanQRCodeEvent end in handleScanResult.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.noober.background.drawable.DrawableCreator;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceEvent;
import com.pelbelor.DrivingMeter.data.entity.event.ScanQRCodeEvent;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.page.ScanQRCodeActivity;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.permission.check.PermissionChecker;
import app.ui.dialog.CommonDialog;
import app.alliance.callback.AllianceListLoadCallback;
import app.alliance.callback.AllianceListRefreshCallback;
import app.alliance.callback.AllianceScanPermissionListener;
import app.ui.adapter.AllianceAdapter;
import app.core.AppSettings;
import app.activity.ActivityStack;
import app.util.AppUtils2;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 选择加入的代驾团队和创建团队的入口
 *
 */
public class AllianceListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;

    @BindView(R.id.tab_join)
    public TextView tab_join;
    @BindView(R.id.tab_all)
    public TextView tab_all;

    @BindView(R.id.refreshView)
    public XRefreshView refreshView ;
    @BindView(R.id.emptyView)
    public TextView emptyView ;
    @BindView(R.id.rv)
    public RecyclerView rv ;
    /**
     * Built in initData over the alliances list itself; a tab change swaps in a fresh empty list,
     * and refreshEmptyState rebinds the adapter to alliances.
     */
    public AllianceAdapter adapter ;

    /**
     * Created on the first scan tap and reused after that.
     */
    public PermissionChecker permissionChecker ;
    public ArrayList<Alliance> alliances = new ArrayList<>();//当前的团队列表
    /**
     * Read by index in the item click handler, so on the joined tab it must line up position by
     * position with alliances.
     */
    public ArrayList<AllianceUser> users = new ArrayList<>();//已经加入的团队信息
    /**
     * Static, so one value is shared by every instance of this page; initViews passes it to
     * refreshView.restoreLastRefreshTime each time.
     */
    public static long refreshOffset ;
    public int tabType = 0 ;//0,查看已经加入的团队，1查看所有团队

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_list;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        setEventBusEnabled(true);
        setupTopBar("加入的团队",false,true,"扫一扫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionChecker==null){
                    permissionChecker = new PermissionChecker(AllianceListActivity.this);
                }

                // Without the camera permission, a one-button dialog that cannot be cancelled
                // explains why the permission is needed and leaves the next step to
                // AllianceScanPermissionListener; with the permission the scanner opens at once.
                if (!permissionChecker.hasPermission(Manifest.permission.CAMERA)){
                    CommonDialog.Builder builder = new CommonDialog.Builder(context);
                    builder.title = getString(R.string.sys_msg_tips) ;
                    builder.message = "扫一扫功能需要以下权限：\n1.申请手机相机权限用于扫描二维码\n" +
                            "2.读取相册相关文件内容用于扫描二维码图片\n" +
                            "请在权限弹框内授权允许";
                    builder.positiveText = getString(R.string.sys_msg_ok) ;
                    builder.hideNegative = true ;
                    builder.positiveListener = new AllianceScanPermissionListener(AllianceListActivity.this);
                    builder.cancelable = false ;
                    builder.build() ;
                } else {
                    launchScanner();
                }
            }
        });
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(refreshOffset);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isScrollDown) {//刷新事件
                // A pull-down always restarts from offset 0 with a page of 15.
                loadAlliances(AllianceListActivity.this,false,0,15);
            }
            @Override
            public void onLoadMore(boolean moveToBottom) {
                int offset = 0 ;
                // Load-more continues after what is already held: with 30 teams loaded the next
                // request is offset 30, size 15, and an empty list starts at 0.
                if (alliances.size()>0)offset=alliances.size() ;
                loadAlliances(AllianceListActivity.this,true,offset,15);
            }
        });
        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        // The adapter must exist before clickTabJoin runs at the end of this method, since that
        // method calls setNewData on it.
        adapter = new AllianceAdapter(R.layout.item_alliance,alliances);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Alliance alliance = alliances.get(position);
                // On the joined tab the stored entry comes from users, not from alliances, at the
                // same position.
                if (tabType==0){
                    //当前查看的是已经加入的团队
                    AllianceUser allianceUser = users.get(position);
                    //保存当前team到全局配置中，并退出当前页面
                    AppSettings.getInstance().setAllianceUser(GsonUtils.toJson(allianceUser));
                    // Opens a new team home page, asks ActivityStack to finish
                    // AllianceHomeActivity, then closes this list.
                    openPage(AppUtils2.ALLIANCE_HOME);
                    ActivityStack.getInstance().finishActivity(AllianceHomeActivity.class);
                    finish();
                } else {
                    //当前查看的是所有团队
                    Bundle bundle = new Bundle();
                    bundle.putString("alliance", GsonUtils.toJson(alliance));
                    bundle.putInt("TYPE",1);
                    AppUtils2.startPage(context, AppUtils2.ALLIANCE_INFO,bundle);
                }
            }
        });
        rv.setAdapter(adapter);

        // Starts on the joined tab; the call clears the rows and triggers the first refresh.
        clickTabJoin();
    }

    /**
     * 代驾团队扫一扫
     */
    public final void launchScanner(){
        // Only QR codes are scanned, with a beep, in ScanQRCodeActivity; the result comes back
        // through scanLauncher.
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
        options.setCameraId(0); // Use a specific camera of the device
        options.setBeepEnabled(true);
        options.setCaptureActivity(ScanQRCodeActivity.class);
        options.addExtra("SCAN_TYPE", 2);
        scanLauncher.launch(options,null);
    }

    /**
     * Registered as a field initializer so it exists before the activity is started, which
     * registerForActivityResult requires; the contents are null when the scan is cancelled, and
     * then nothing happens.
     */
    public final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if (result.getContents() != null) {
                    handleScanResult(result.getContents());
                }
            });

    /**
     * Single route for scanned text, used by both the camera result and ScanQRCodeEvent.
     */
    public final void handleScanResult(String result){
        AppUtils2.handleScanResult(context, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllianceChange(AllianceEvent event) {
        // Only a create event reloads, and it switches back to the joined tab even when the all
        // tab is showing.
        if (event.create){
            clickTabJoin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanQRCodeEvent(ScanQRCodeEvent event){
        if (event!=null&&!TextUtils.isEmpty(event.text)){
            handleScanResult(event.text);
        }
    }

    /**
     * Takes the activity explicitly; each tab hands the reply to a different callback type, and a
     * tabType other than 0 or 1 sends no request.
     */
    public static void loadAlliances(final AllianceListActivity activity, final boolean isLoadMore, int offset,int size){
        if (activity.tabType==0){
            //加入的团队列表
            AllianceService allianceService = ServiceFactory.create(AllianceService.class);
            Call call = allianceService.joinAllianceList(offset, size);
            call.enqueue(new AllianceListLoadCallback(activity,isLoadMore));
        }
        else if (activity.tabType==1){
            //所有团队列表
            AllianceService allianceService = ServiceFactory.create(AllianceService.class);
            // The all-teams request is scoped to the city name held in AppSettings.
            Call call = allianceService.all(AppSettings.getInstance().getCityName(),offset,size);
            call.enqueue(new AllianceListRefreshCallback(activity,isLoadMore));
        }
    }

    /**
     * Clearing the rows and hiding the empty text before startRefresh keeps the old tab's content
     * off screen while the first page of the joined list loads.
     */
    @OnClick(R.id.tab_join)
    public void clickTabJoin(){
        selectTab(0);
        emptyView.setVisibility(View.GONE);
        adapter.setNewData(new ArrayList<>());
        refreshView.startRefresh();
    }

    public final void selectTab(int tabType){
        // Returns without redrawing when the tab is already selected, so the backgrounds are only
        // repainted on an actual switch.
        if (tabType==this.tabType)return ;
        this.tabType = tabType ;
        // Each tab gets a solid background, the selected colour when active and the normal colour
        // otherwise, with a single 7 dp rounded corner placed differently for each tab.
        Drawable drawable = new DrawableCreator.Builder().setSolidColor(getResources().getColor(((this.tabType==0) ? R.color.recharge_tab_select:R.color.recharge_tab_normal))).setCornersRadius(0, 0, ConvertUtils.dp2px(7), 0).build();
        tab_join.setBackground(drawable);
        drawable = new DrawableCreator.Builder().setSolidColor(getResources().getColor(((this.tabType==1) ? R.color.recharge_tab_select:R.color.recharge_tab_normal))).setCornersRadius(0, 0, 0, ConvertUtils.dp2px(7)).build();
        tab_all.setBackground(drawable);
    }

    public static void refreshEmptyState(AllianceListActivity activity){
        // An empty result shows a hint that depends on the tab; in either case the adapter is
        // pointed back at alliances, which a tab change had replaced with an empty list.
        if (activity.alliances.size()==0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            if (activity.tabType==0){
                activity.emptyView.setText("您还没有加入团队\n点击底部按钮开始创建代驾团队");
            } else if (activity.tabType==1){
                activity.emptyView.setText("当前城市还没有团队\n点击底部按钮开始创建代驾团队");
            }
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.adapter.setNewData(activity.alliances);
    }

    /**
     * Static entry point that opens the scanner for the given activity.
     */
    public static void openScanner(AllianceListActivity activity){
        activity.launchScanner();
    }
}
