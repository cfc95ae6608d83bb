/*
 * Handles the dialog's positive button for the adjust_bl option by writing true to the shared
 * AppSettings. Unlike the negative handler, it leaves the activity's switch as it is.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;

/**
 * 开启 adjust_bl 设置的监听
 */

public class AdjustBlOnListener implements CommonDialog.PositiveListener {

    public final SettingActivity activity;

    public AdjustBlOnListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        AppSettings.getInstance().setAdjustBlEnabled(true);
    }
}
