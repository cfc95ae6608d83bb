package com.pelbelor.DrivingMeter.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.pelbelor.DrivingMeter.service.QuanetroService;
import com.umeng.commonsdk.UMConfigure;
import com.xdandroid.hellodaemon.DaemonEnv;

import app.activity.ActivityLifecycleTracker;
import app.core.DatabaseMigration;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class AppApplication extends Application {

    public static Context appContext;
    public static Context context;
    public static AppApplication instance;

    /** 处于 started 状态的 Activity 数量 */
    public int startedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = getApplicationContext();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        // 数据库迁移到第 8 版
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(8)
                .migration(new DatabaseMigration())
                .build());
        // 已同意隐私政策时直接初始化各 SDK
        if (SPUtils.getInstance().getBoolean("AGREE_TO_APP", false)) {
            init();
        }
    }

    /**
     * 用户同意隐私政策后初始化第三方 SDK
     */
    public void init() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "");
        DaemonEnv.initialize(this, QuanetroService.class, null);
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
    }
}
