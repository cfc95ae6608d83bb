/*
 * Negative-button handler of the permission explanation dialog. It tells the feedback SDK's
 * interrupt callback to stop the paused permission request, the counterpart of
 * GoOnRequestListener.
 */
package app.home.callback;

import android.app.Dialog;

import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.pelbelor.DrivingMeter.ui.page.tabs.MeFragment;

import app.ui.dialog.CommonDialog;

public class StopRequestDialogListener implements CommonDialog.NegativeListener {

    public final InterruptCallback interruptCallback;

    public StopRequestDialogListener(MeFragment meFragment, InterruptCallback interruptCallback) {
        this.interruptCallback = interruptCallback;
    }

    @Override
    public void onClick(Dialog dialog) {
        interruptCallback.stopRequest();
    }
}
