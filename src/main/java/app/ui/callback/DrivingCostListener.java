package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.DrivingActivity;

import app.ui.dialog.SwipeGestureListener;

/**
 * Swipe callback that stores the DrivingActivity; the class declares only that field and its
 * constructor.
 */
public class DrivingCostListener implements SwipeGestureListener.SwipeCallback {

    public final DrivingActivity activity;

    public DrivingCostListener(DrivingActivity activity) {
        this.activity = activity;
    }
}
