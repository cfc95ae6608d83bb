/*
 * Acts as the create-order popup's CreateOrderListener. It holds both the order-creation screen
 * and that popup in final fields, which are set once by the constructor.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.ui.component.AllianceCreateOrderPopup;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;

public class CreateOrderPopupListener implements AllianceCreateOrderPopup.CreateOrderListener {

    public final AllianceCreateOrderActivity activity;
    public final AllianceCreateOrderPopup popup;

    public CreateOrderPopupListener(AllianceCreateOrderActivity activity, AllianceCreateOrderPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

}
