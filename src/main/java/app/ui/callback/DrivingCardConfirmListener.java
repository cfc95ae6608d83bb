/*
 * Positive-button handler that creates an order from the driving card page. It passes the order
 * id, style and optional destination captured when the dialog was built to the page's createOrder.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardActivity;

import app.ui.dialog.CommonDialog;

public class DrivingCardConfirmListener implements CommonDialog.PositiveListener {

    public final DrivingCardActivity activity;
    public final String orderId;
    public final String style;
    public final PositionModel position;

    public DrivingCardConfirmListener(DrivingCardActivity activity, String orderId, String style, PositionModel position) {
        this.activity = activity;
        this.orderId = orderId;
        this.style = style;
        this.position = position;
    }

    @Override
    public void onClick(Dialog dialog) {
        DrivingCardActivity.createOrder(activity, orderId, style, position);
    }
}
