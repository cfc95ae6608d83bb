/*
 * Negative-button handler that refuses the order on the driving card page, passing along the text
 * captured when the dialog was built.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.DrivingCardActivity;

import app.ui.dialog.CommonDialog;

public class DrivingCardDialogListener implements CommonDialog.NegativeListener {

    public final DrivingCardActivity activity;
    public final String text;

    public DrivingCardDialogListener(DrivingCardActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(Dialog dialog) {
        DrivingCardActivity.refuseOrder(activity, text);
    }
}
