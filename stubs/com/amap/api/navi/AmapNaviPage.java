// Stand-in for the AMap navigation SDK (ARM-only native code): shows nothing, records the requests.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
    public static final AmapNaviPage instance = new AmapNaviPage();
    public AmapNaviParams params;
    public INaviInfoCallback callback;
    public boolean naviPage;

    public static AmapNaviPage getInstance() {
        return instance;
    }

    /**
     * Unlike AMap, this opens no activity and never calls the callback; it only records the
     * request.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        this.params = params;
        this.callback = callback;
        naviPage = true;
    }

    public void exitRouteActivity() {
        naviPage = false;
    }

    public boolean isNaviPage() {
        return naviPage;
    }
}
