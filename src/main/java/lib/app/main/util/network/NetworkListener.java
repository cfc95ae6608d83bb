/*
 * Called once per connectivity broadcast with the new state and the network seen before the
 * change.
 */
package lib.app.main.util.network;

import android.net.NetworkInfo;

/**
 * 网络变化回调：connected 当前是否联网，active 当前网络，previous 变化前的网络
 */
public interface NetworkListener {
    void onNetworkChanged(boolean connected, NetworkInfo active, NetworkInfo previous);
}
