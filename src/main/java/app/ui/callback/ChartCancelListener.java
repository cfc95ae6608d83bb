/*
 * Negative-button handler for a chart page dialog whose click does nothing, so the page and its
 * data stay unchanged.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.ChartActivity;

import app.ui.dialog.CommonDialog;

public class ChartCancelListener implements CommonDialog.NegativeListener {

    public final ChartActivity activity;

    public ChartCancelListener(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {

    }
}
