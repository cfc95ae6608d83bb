/*
 * Confirms an alliance order from its creation popup: when the popup has a create-order listener,
 * the static submitOrder runs on that listener's activity, and the listener's popup is then
 * dismissed.
 */
package app.ui.dialog;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.component.AllianceCreateOrderPopup;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;

import app.alliance.callback.CreateOrderPopupListener;

public class AllianceOrderClickListener implements View.OnClickListener {

    public final AllianceCreateOrderPopup popup;

    public AllianceOrderClickListener(AllianceCreateOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        AllianceCreateOrderPopup.CreateOrderListener listener = popup.createOrderListener;
        if (listener != null) {
            // The listener is assumed to be CreateOrderPopupListener; other types fail the cast.
            CreateOrderPopupListener popupListener = (CreateOrderPopupListener) listener;
            AllianceCreateOrderActivity.submitOrder(popupListener.activity);
            popupListener.popup.dismiss();
        }
    }
}
