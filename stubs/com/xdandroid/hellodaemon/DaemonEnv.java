// Stand-in for HelloDaemon's DaemonEnv (com.xdandroid:hellodaemon), not served here: starts the app's work
// service and keeps it alive by staying bound to it; if the binding drops, the service is started again.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public final class DaemonEnv {
    static Context sApp;
    static final Map<Class<? extends Service>, ServiceConnection> BOUND = new HashMap<>();

    /** 此处不设唤醒定时器，wakeUpInterval 不用。 */
    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        sApp = app.getApplicationContext();
        BOUND.clear();
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        if (sApp == null) return;
        final Intent intent = new Intent(sApp, serviceClass);
        startServiceSafely(intent);
        if (BOUND.containsKey(serviceClass)) return;
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                startServiceSafely(intent);
            }
        };
        if (sApp.bindService(intent, connection, Context.BIND_AUTO_CREATE)) BOUND.put(serviceClass, connection);
    }

    public static void startServiceSafely(Intent intent) {
        try {
            sApp.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
