/*
 * Positive-button handler of the permission explanation dialog. It tells the feedback SDK's
 * interrupt callback to go on with the permission request it paused.
 */
package app.home.callback;

import android.app.Dialog;

import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.pelbelor.DrivingMeter.ui.page.tabs.MeFragment;

import app.ui.dialog.CommonDialog;

public class GoOnRequestListener implements CommonDialog.PositiveListener {

    public final InterruptCallback interruptCallback;

    public GoOnRequestListener(MeFragment meFragment, InterruptCallback interruptCallback) {
        this.interruptCallback = interruptCallback;
    }

    @Override
    public void onClick(Dialog dialog) {
        interruptCallback.goOnRequest();
    }
}
