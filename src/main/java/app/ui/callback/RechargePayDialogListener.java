/*
 * Starts the order submission on the recharge page once the payment confirmation dialog is
 * accepted.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.RechargeVipActivity;

import app.ui.dialog.CommonDialog;

public class RechargePayDialogListener implements CommonDialog.PositiveListener {
    public final RechargeVipActivity activity;

    public RechargePayDialogListener(RechargeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        // The dialog argument is not used here.
        activity.submitOrder();
    }
}
