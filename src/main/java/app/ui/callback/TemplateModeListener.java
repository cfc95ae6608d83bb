/*
 * Positive-button handler that opens the template editing page, passing the mode captured when the
 * dialog was built under the "mode" key.
 */
package app.ui.callback;

import android.app.Dialog;
import android.os.Bundle;

import com.pelbelor.DrivingMeter.ui.page.TemplatesActivity;

import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

public class TemplateModeListener implements CommonDialog.PositiveListener {

    public final TemplatesActivity activity;
    public final String mode;

    public TemplateModeListener(TemplatesActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(Dialog dialog) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        AppUtils2.startPage(activity.context, AppUtils2.EDIT_TEMPLATES, bundle);
    }
}
