/*
 * Bottom sheet callback for the route plan result screen that stores the activity and declares no
 * methods of its own.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.behavior.NoAnchorBottomSheetBehavior;
import com.pelbelor.DrivingMeter.ui.page.RoutePlanResultActivity;

public class RoutePlanSheetCallback extends NoAnchorBottomSheetBehavior.BottomSheetCallback
{
    public final RoutePlanResultActivity activity;

    public RoutePlanSheetCallback(RoutePlanResultActivity activity)
    {
        this.activity = activity;
    }
}
