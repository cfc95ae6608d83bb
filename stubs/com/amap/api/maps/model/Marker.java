// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    public final AMap map;
    public final MarkerOptions options;
    public Object object;
    public Animation animation;
    public Animation.AnimationListener animationListener;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng p) {
        options.position = p;
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String t) {
        options.title = t;
    }

    public void setSnippet(String s) {
        options.snippet = s;
    }

    public void setVisible(boolean v) {
        options.visible = v;
    }

    public void setObject(Object o) {
        object = o;
    }

    /**
     * Does nothing in this stub, which draws no info window; in AMap it hides the marker's open
     * info window.
     */
    public void hideInfoWindow() {
    }

    public void remove() {
        map.markers.remove(this);
    }

    public void setAnimation(Animation a) {
        animation = a;
    }

    public void setAnimationListener(Animation.AnimationListener l) {
        animationListener = l;
    }

    // 动画结束时标记停在插值器在终点给出的位置
    public void startAnimation() {
        TranslateAnimation a = (TranslateAnimation) animation;
        // Any animation other than a TranslateAnimation throws ClassCastException on the cast
        // above, though AMap also plays other kinds. AMap moves the marker gradually over the
        // duration, but here nothing happens until the delay ends, and then the start callback,
        // the jump and the end callback run together.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (animationListener != null) {
                animationListener.onAnimationStart();
            }
            LatLng s = options.position;
            float f = a.interpolator == null ? 1 : a.interpolator.getInterpolation(1);
            options.position = new LatLng(s.latitude + (a.target.latitude - s.latitude) * f,
                    s.longitude + (a.target.longitude - s.longitude) * f);
            if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
        }, a.duration);
    }
}
