/*
 * Outline provider whose oval spans the view's current bounds; the fragment argument is not kept.
 */
package app.home.callback;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

/**
 * Clips the profile button to a circle.
 */
public class HomeFragment3OutlineProvider extends ViewOutlineProvider {

    public HomeFragment3OutlineProvider(HomeFragment3 fragment) {
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // A square view gives a true circle; a non-square one gives an ellipse.
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
