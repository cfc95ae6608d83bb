/*
 * Holds the OrderFinishActivity for the mileage popup's listener; the class declares only a
 * constructor that stores it.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.EditMileagePopup;
import com.pelbelor.DrivingMeter.ui.page.OrderFinishActivity;

public class OrderFinishMileageListener implements EditMileagePopup.EditMileageListener {
    public final OrderFinishActivity activity;

    public OrderFinishMileageListener(OrderFinishActivity activity) {
        this.activity = activity;
    }
}
