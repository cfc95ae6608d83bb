/*
 * Handles the dialog's negative button for the adjust_bl option. It writes false to the shared
 * AppSettings and unchecks the sv_adjust_bl switch so the screen matches the stored value.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;

/**
 * 关闭 adjust_bl 设置的监听
 */

public class AdjustBlOffListener implements CommonDialog.NegativeListener {
    public final SettingActivity activity;

    public AdjustBlOffListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        AppSettings.getInstance().setAdjustBlEnabled(false);
        activity.sv_adjust_bl.setChecked(false);
    }
}
