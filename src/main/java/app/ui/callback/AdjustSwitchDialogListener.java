/*
 * Handles the negative button of a settings-page dialog by turning the adjust setting off in the
 * stored app settings and on the page's switch.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;

public class AdjustSwitchDialogListener implements CommonDialog.NegativeListener {

    public final SettingActivity activity;

    public AdjustSwitchDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        // 取消时关闭校准开关
        AppSettings.getInstance().setAdjustEnabled(false);
        // The switch view is reset as well, so the page does not keep showing an enabled state
        // that the settings no longer hold.
        activity.sv_adjust.setChecked(false);
    }

}
