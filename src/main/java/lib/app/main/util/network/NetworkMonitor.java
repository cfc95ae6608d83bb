/*
 * A single process-wide receiver for connectivity broadcasts. init registers it once on the
 * application context; until then no events arrive. Each broadcast reads the active network, keeps
 * it as the new state, and passes the connected flag, the new network and the earlier one to every
 * registered listener.
 */
package lib.app.main.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态监听：只注册一次网络变化广播，变化时通知所有监听者
 */
public class NetworkMonitor extends BroadcastReceiver {
    public static NetworkMonitor instance;
    /**
     * A copy-on-write list lets a listener add or remove listeners during a callback without
     * breaking the loop.
     */
    public final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    public NetworkInfo activeInfo;
    public boolean registered;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public void init(Context context) {
        if (!registered) {
            // The application context is used so that the registration does not tie the receiver
            // to an activity.
            context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // previous is null on the first broadcast after startup.
        NetworkInfo previous = activeInfo;
        activeInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network counts as not connected, and so does one that is still connecting.
        boolean connected = activeInfo != null && activeInfo.isConnected();
        for (NetworkListener listener : listeners) {
            listener.onNetworkChanged(connected, activeInfo, previous);
        }
    }
}
