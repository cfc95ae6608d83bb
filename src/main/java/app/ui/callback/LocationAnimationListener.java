/*
 * Animation listener for SelectLocationActivity whose start and end hooks are both empty.
 * Attaching it has no effect beyond giving the animation a listener.
 */
package app.ui.callback;

import com.amap.api.maps.model.animation.Animation;
import com.pelbelor.DrivingMeter.ui.page.SelectLocationActivity;

public class LocationAnimationListener implements Animation.AnimationListener {

    public final SelectLocationActivity activity;

    public LocationAnimationListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {

    }
}
