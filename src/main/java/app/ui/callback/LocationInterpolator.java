/*
 * Animation curve for SelectLocationActivity that maps progress from 0 to 1 onto a rise from 0 up
 * to 0.5 and back down to 0.
 */
package app.ui.callback;

import android.view.animation.Interpolator;

import com.pelbelor.DrivingMeter.ui.page.SelectLocationActivity;

public class LocationInterpolator implements Interpolator {

    public final SelectLocationActivity activity;

    public LocationInterpolator(SelectLocationActivity activity) {
        this.activity = activity;
    }

    // Rises to 0.5 at the midpoint, then falls back to 0 along a circular arc
    @Override
    public float getInterpolation(float input) {
        double half = 0.5;
        double y;
        // The first half is a parabola; for example, an input of 0.25 gives fx = 0.25 and y = 0.5
        // - 2 × 0.0625 = 0.375.
        if (input <= half) {
            double fx = half - input;
            y = half - 2 * fx * fx;
        } else {
            // The second half is a circular arc; for example, an input of 0.75 gives y = 0.5 -
            // √(0.75 × 0.25) ≈ 0.067, and an input of 1 returns 0.
            y = half - Math.sqrt((1.5f - input) * (input - 0.5f));
        }

        return (float) y;
    }
}
