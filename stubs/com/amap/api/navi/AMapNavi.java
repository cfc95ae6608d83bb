// Stand-in for the AMap navigation SDK (ARM-only native code): shows nothing, records the requests.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.AMapException;

// 导航引擎从不开启 GPS 或语音，停止时无事可做
public class AMapNavi {
    public static AMapNavi instance;

    public static AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void stopGPS() {
    }

    public void stopSpeak() {
    }
}
