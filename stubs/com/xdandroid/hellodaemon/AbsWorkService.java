// Stand-in for HelloDaemon's AbsWorkService (com.xdandroid:hellodaemon), not served here: a sticky service that
// starts its work unless told to stop; DaemonEnv keeps it bound while the work should go on.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class AbsWorkService extends Service {

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    /** 取消保活：解除 DaemonEnv 对服务的绑定，服务不再被重新拉起。 */
    public static void cancelJobAlarmSub() {
        for (ServiceConnection c : DaemonEnv.BOUND.values()) DaemonEnv.sApp.unbindService(c);
        DaemonEnv.BOUND.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (shouldStopService(intent, flags, startId)) {
            stopWork(intent, flags, startId);
            cancelJobAlarmSub();
            stopSelf();
        } else if (!isWorkRunning(intent, flags, startId)) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }
}
