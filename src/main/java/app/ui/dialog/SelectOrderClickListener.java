/*
 * Closes the take-order popup and records the shown order's id as the order manager's lastOrderId.
 * It submits and refuses nothing, and it does nothing without a listener.
 */
package app.ui.dialog;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.ui.component.TakeOrderPopup;

import app.core.OrderManager.TakeOrderAction;

public class SelectOrderClickListener implements View.OnClickListener {

    public final TakeOrderPopup popup;

    public SelectOrderClickListener(TakeOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        TakeOrderPopup.TakeOrderListener listener = popup.listener;
        if (listener != null) {
            AllianceCreateOrder order = popup.order;
            // The cast assumes the listener type; any other TakeOrderListener throws.
            TakeOrderAction.OrderPopupListener actionListener = (TakeOrderAction.OrderPopupListener) listener;
            actionListener.popup.dismiss();
            actionListener.orderManager.lastOrderId = order._id;
        }
    }
}
