/*
 * Opens the template editing page for a chosen mode when the dialog's positive button is pressed,
 * passing along the mode and the alliance JSON held by the templates activity.
 */
package app.alliance.callback;

import android.app.Dialog;
import android.os.Bundle;

import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceTemplatesActivity;

/**
 * 选择模板模式确认回调
 */
public class AllianceModeSelectListener implements CommonDialog.PositiveListener {

    public final AllianceTemplatesActivity templatesActivity;
    public final String mode;

    public AllianceModeSelectListener(AllianceTemplatesActivity templatesActivity, String mode) {
        this.templatesActivity = templatesActivity;
        this.mode = mode;
    }

    @Override
    public void onClick(Dialog dialog) {
        Bundle bundle = new Bundle();
        // Both values travel under the fixed keys "mode" and "alliance"; renaming either changes
        // what the started page receives.
        bundle.putString("mode", mode);
        bundle.putString("alliance", templatesActivity.allianceJson);
        AppUtils2.startPage(templatesActivity.context, AppUtils2.ALLIANCE_EDIT_TEMPLATES, bundle);
    }
}
