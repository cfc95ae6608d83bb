/*
 * Positive action of a settings confirmation dialog that only turns the adjust setting on through
 * the AppSettings singleton. It does not dismiss the dialog itself.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;

/** 设置页确认对话框回调 */
public class SettingDialogListener implements CommonDialog.PositiveListener {

    public final SettingActivity activity;

    public SettingDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        AppSettings.getInstance().setAdjustEnabled(true);
    }
}
