// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public long duration;
    public Interpolator interpolator;

    public void setDuration(long ms) {
        duration = ms;
    }

    public void setInterpolator(Interpolator i) {
        interpolator = i;
    }
}
