/*
 * Hosts the main three-tab screen: home, order list and profile fragments sit in a ViewPager that
 * a custom bottom navigation bar drives. On start it posts a foreground notification and requests
 * user info and global settings. It then reopens the driving page for any unfinished local order
 * and runs a version check that is rate-limited per day unless forced. A successful check with a
 * higher version code feeds showUpdateDialog, which builds and runs the download, optionally as a
 * forced update. A ChangeChargeEvent sends the current charge mode to the server and, on success,
 * stores it on the local user.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.Client;
import com.pelbelor.DrivingMeter.data.entity.LocalOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.entity.event.ChangeChargeEvent;
import com.pelbelor.DrivingMeter.data.network.GlobalService;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.activity.ActivityStack;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.util.LocalStore;
import app.network.cookie.CookieResponseParser;
import app.core.ApiClient;
import quanetro.service.ForegroundNotification;
import app.ui.adapter.FragmentTabAdapter;
import ui.dialog.LoadingDialog;
import app.home.callback.FragmentRefreshCallback;
import app.home.callback.NavigationClickListener;
import app.home.callback.SettingsSyncCallback;
import app.toast.AppLog;
import app.toast.DateUtils;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationActivity extends BaseActivity {
    /**
     * Pages for the ViewPager, in the same order as the tab items built in initViews (home,
     * orders, me), so tab index and page index line up.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Always a HomeFragment2 instance, even when the USE_OLD_HOME preference puts a HomeFragment
     * in the first page instead.
     */
    public HomeFragment2 homeFragment;
    public MeFragment meFragment;
    public OrderListFragment orderListFragment;
    public NavigationController pageNavigationController;
    /**
     * Epoch milliseconds of the last back press that showed the exit prompt; it starts at 0, so
     * the first press always shows the prompt.
     */
    public long lastBackPressTime;
    /**
     * Builder for the most recent update download, created by showUpdateDialog.
     */
    public DownloadBuilder versionUpdater;
    @BindView(R.id.tab)
    public PageNavigationView mNavigation;

    /**
     * Builds the update mission from the server's Client record: its name, url and description
     * become the dialog title, download link and message. It swaps in a custom dialog layout
     * before executing the mission against the given activity.
     */
    public static void showUpdateDialog(final NavigationActivity activity, final Client client) {
        UIData arguments = UIData.create();
        arguments.setTitle(client.name);
        arguments.setDownloadUrl(client.url);
        arguments.setContent(client.description);
        activity.versionUpdater = AllenVersionChecker.getInstance().downloadOnly(arguments);

        activity.versionUpdater.setCustomVersionDialogListener((Context context, UIData args)->{

            Dialog dialog = new LoadingDialog(context,R.style.BaseDialog,R.layout.dialog_update_layout);
            TextView title=dialog.findViewById(R.id.tv_title);
            TextView content=dialog.findViewById(R.id.tv_msg);

            title.setText(args.getTitle());
            content.setText(args.getContent());

            TextView cancle= dialog.findViewById(R.id.tv_cancel);


            // A forced update (constraint true) hides the cancel button so the dialog cannot be
            // dismissed that way; otherwise cancel clicks go to a NavigationClickListener bound to
            // this activity.
            if(client.constraint){
                cancle.setVisibility(View.GONE);
            }else{
                cancle.setOnClickListener(new NavigationClickListener(activity));
            }


            return dialog;
        });

        activity.versionUpdater.setOnCancelListener(()->{

        });

        // With a forced update, refusing it closes every activity on the ActivityStack, leaving no
        // way to keep using the old version.
        if(client.constraint){
            activity.versionUpdater.setForceUpdateListener(()->ActivityStack.getInstance().finishAllActivities());
        }

        // Nothing is shown until executeMission runs, so every listener above must be set first.
        activity.versionUpdater.executeMission(activity);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public void initViews() {
        setEventBusEnabled(true);

        homeFragment= new HomeFragment2();
        // 个性化设置选了老版首页（USE_OLD_HOME）时首页用 HomeFragment
        fragments.add(SPUtils.getInstance().getBoolean("USE_OLD_HOME", false) ? new HomeFragment() : homeFragment);

        orderListFragment=new OrderListFragment();
        meFragment=new MeFragment();

        // Added after the home page so indexes 1 and 2 match the order and me tabs.
        fragments.add(orderListFragment);
        fragments.add(meFragment);

        // 自定义底部导航栏
        List<BaseTabItem> items = new ArrayList<>();
        items.add(createTabItem(R.mipmap.tab_home_normal, R.mipmap.tab_home_select, getResources().getString(R.string.tab_item_home)));
        items.add(createTabItem(R.mipmap.tab_order_normal, R.mipmap.tab_order_select, getResources().getString(R.string.tab_item_order)));
        items.add(createTabItem(R.mipmap.tab_me_normal, R.mipmap.tab_me_select, getResources().getString(R.string.tab_item_me)));

        PageNavigationView.CustomBuilder navigationBuilder = mNavigation.custom();
        for (BaseTabItem item : items) {
            navigationBuilder.addItem(item);
        }
        // build() turns the three items into the controller that setupWithViewPager later links to
        // the pager.
        pageNavigationController = navigationBuilder.build();

        ViewPager mViewPager=(ViewPager) findViewById(R.id.view_pager);
        // Keeps one page on each side alive when off screen, so with three pages the neighbours of
        // the current tab are not destroyed.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new FragmentTabAdapter(this,1, fragments));

        pageNavigationController.setupWithViewPager(mViewPager);

        ForegroundNotification foregroundNotification = ForegroundNotification.getInstance();
        Notification notification = foregroundNotification.buildNotification();
        // Posts the foreground notification under a fixed id, so calling this again replaces the
        // existing notification instead of stacking a new one.
        foregroundNotification.notificationManager.notify(54738, notification);
    }

    /**
     * Fires the user-info and global-settings requests asynchronously, then resumes an unfinished
     * order if one was stored locally, and finally runs a non-forced version check.
     */
    @Override
    public void initData() {
        ((UserService)ApiClient.getInstance().getApiService().create(UserService.class))
                .userInfo()
                .enqueue(new SettingsSyncCallback(this));

        ApiClient.getInstance()
                .getApiService()
                .create(GlobalService.class)
                .all()
                .enqueue(new FragmentRefreshCallback(this));

        // An unfinished order's style picks the driving page: "portrait" opens DRIVING_DIDI;
        // "portrait_v2", "portrait_3" and "portrait_4" all open DRIVING_DIDIV2.
        LocalOrder localOrder = LocalStore.getUnfinishedOrder();
        if (localOrder != null) {
            if (localOrder.getStyle().equals("portrait")) {
                openPage(AppUtils2.DRIVING_DIDI);
            } else if (localOrder.getStyle().equals("portrait_v2")) {
                openPage(AppUtils2.DRIVING_DIDIV2);
            }else if (localOrder.getStyle().equals("portrait_3")) {
                    openPage(AppUtils2.DRIVING_DIDIV2);
            }else if (localOrder.getStyle().equals("portrait_4")) {
                openPage(AppUtils2.DRIVING_DIDIV2);
            } else {
                // Any other style opens page 16 with KEY_IS_LANDSCAPE set to true.
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_IS_LANDSCAPE", true);
                AppUtils2.startPage(getActivityContext(this), 16, bundle);

            }
        }
        // false means the daily limit in checkNewVersion applies.
        checkNewVersion(false);
    }

    /**
     * Static accessor for the inherited context field, used by the anonymous callbacks and the tab
     * item factory.
     */
    public static Context getActivityContext(NavigationActivity activity) {
        return activity.context;
    }

    /**
     * Builds one bottom tab with separate normal and selected icons, gray666 text when idle and
     * text_primary when selected.
     */
    public final BaseTabItem createTabItem(int drawableId, int checkedDrawableId, String text) {
        NormalItemView tabItem = new NormalItemView(getActivityContext(this));
        tabItem.initialize(drawableId, checkedDrawableId, text);
        tabItem.setTextDefaultColor(ContextCompat.getColor(getActivityContext(this), R.color.gray666));
        tabItem.setTextCheckedColor(ContextCompat.getColor(getActivityContext(this), R.color.text_primary));
        return tabItem;
    }

    /**
     * Runs on the main thread; the charge mode is uploaded only when a current user exists,
     * because the request needs that user's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChargeEvent(ChangeChargeEvent changeChargeEvent) {
        if (changeChargeEvent != null) {
            User user = AppUtils2.getCurrentUser();
            if (user != null) {
                AppLog.log("修改默认计费模板");
                updateUserCharging(user.get_id());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending mission on the version checker singleton so no update download or
        // dialog outlives this activity.
        AllenVersionChecker.getInstance().cancelAllMission();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press to exit: for example, a press at t=10000 ms with lastBackPressTime 0 shows
        // the prompt and is consumed; a second press at t=11500 ms is 1500 ms later, under 2000,
        // so the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            Date now = new Date();
            long millis1 = now.getTime();
            long millis2 = lastBackPressTime;
            if (millis1 - millis2 < 2000) {
                return super.onKeyDown(keyCode, event);
            }
            lastBackPressTime = millis1;
            // Skips the prompt while the activity is already finishing, so no dialog is attached
            // to a closing window.
            if (!isFinishing()) {
                AppUtils2.showAutoDismissDialog(context, "再按一次退出程序");
            }
            // Consumes the key so the first press does not leave the screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Serializes the current ChargeMode with Gson and sends it as the string value of a "charging"
     * property in a JSON PUT for userId. On success, the same JSON string is written to the
     * current user's charging field.
     */
    public final void updateUserCharging(final String userId) {
        ChargeMode mode = ChargeModeStore.getCurrentChargeMode();
        Gson gson = GsonUtils.getGson();
        final String json = gson.toJson(mode);

        JsonObject params = new JsonObject();
        // The charge mode goes in as a JSON string nested inside the outer object, not as a nested
        // object, and is stored locally in that same string form.
        params.addProperty("charging", json);

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), params.toString());
        ((UserService)ApiClient.getInstance().getApiService().create(UserService.class))
                .put(userId, body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call,
                            final Response<ResponseBody> response) {
                        try {
                            ResponseModel responseModel =
                                    CookieResponseParser.parseResponse(response);
                            if (responseModel.isSuccess()) {
                                // Opens the default Realm and updates the user inside a
                                // transaction; the finally block cancels a transaction left open
                                // by an exception and always closes the instance.
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    realm.beginTransaction();
                                    User user = AppUtils2.getCurrentUser();
                                    user.setCharging(json);
                                    realm.commitTransaction();
                                } finally {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                    realm.close();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                    }
                });
    }

    /**
     * Asks the server for the newest app version and shows the update dialog when its version_code
     * is above the installed versionCode. Non-forced calls are limited by a per-day counter in
     * SharedPreferences.
     */
    public void checkNewVersion(final boolean force) {
        // The key holds today's date as yyyyMMdd plus a suffix, so the count resets each calendar
        // day.
        final String key = DateUtils.formatNow("yyyyMMdd") + "_check_version";
        final int checkCount = SPUtils.getInstance().getInt(key, 0);
        // Non-forced calls go ahead while the stored count is 0 to 3 and stop once it exceeds 3;
        // force bypasses the count.
        if (!force && ((checkCount > 3))) {
            return; //非强制检测时限制每日检测次数
        }
        ((GlobalService)ApiClient.getInstance().getApiService().create(GlobalService.class))
                .getNewAppVersion()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call,
                            final Response<ResponseBody> response) {
                        try {
                            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                            if (responseModel.isSuccess()) {
                                // The data object of the response is parsed into a Client carrying
                                // version_code, name, url, description and constraint.
                                final Client client = GsonUtils.fromJson(responseModel.getDataJson().toString(), Client.class);
                                int newVerCode = client.version_code;
                                Context context = getActivityContext(NavigationActivity.this);
                                PackageManager packageManager = context.getPackageManager();
                                PackageInfo packageInfo;
                                try {
                                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    packageInfo = null;
                                }
                                // Compares integer version codes; for example, 42 from the server
                                // against an installed 41 shows the dialog, and an equal code does
                                // nothing.
                                if (newVerCode > packageInfo.versionCode) {
                                    showUpdateDialog(NavigationActivity.this, client);
                                }
                                // The counter rises only after a successful response, so failed or
                                // error responses do not use up the day's checks.
                                SPUtils.getInstance().put(key, checkCount + 1);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                    }
                });
    }
}
