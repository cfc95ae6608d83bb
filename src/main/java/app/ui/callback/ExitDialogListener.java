/*
 * Negative-button handler for the launch screen's exit dialog. It ends the whole process with
 * System.exit(0) rather than only closing the dialog.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.LaunchActivity;

import app.ui.dialog.CommonDialog;

/**
 * 退出应用监听
 */

public class ExitDialogListener implements CommonDialog.NegativeListener {
    public final LaunchActivity activity;

    public ExitDialogListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        System.exit(0);
    }
}
