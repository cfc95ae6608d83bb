package com.pelbelor.DrivingMeter.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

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
    }
}
