/*
 * Acts as the driver popup's SelectTemplateListener and keeps the order-creation screen it serves
 * in a final field.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.ui.component.AllianceDriverPopup;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;

public class DriverPopupListener implements AllianceDriverPopup.SelectTemplateListener {

    public final AllianceCreateOrderActivity activity;

    public DriverPopupListener(AllianceCreateOrderActivity activity) {
        this.activity = activity;
    }

}
