/*
 * Closes the given alliance order creation popup on click, without checking its listener or order.
 */
package app.ui.dialog;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.component.AllianceCreateOrderPopup;

public class DismissClickListener implements View.OnClickListener {

    public final AllianceCreateOrderPopup popup;

    public DismissClickListener(AllianceCreateOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
