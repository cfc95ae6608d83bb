// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps;

public class UiSettings {
    public boolean compassEnabled, zoomControlsEnabled = true, tiltGesturesEnabled = true, rotateGesturesEnabled = true;
    public int logoBottomMargin, zoomPosition;

    public void setCompassEnabled(boolean b) {
        compassEnabled = b;
    }

    public void setZoomControlsEnabled(boolean b) {
        zoomControlsEnabled = b;
    }

    public void setTiltGesturesEnabled(boolean b) {
        tiltGesturesEnabled = b;
    }

    public void setRotateGesturesEnabled(boolean b) {
        rotateGesturesEnabled = b;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }
}
