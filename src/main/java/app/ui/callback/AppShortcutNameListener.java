package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;

import app.resources.DialogManager;
import app.resources.QMUIDialogHelper;
import app.util.AppUtils2;
import common.text.ServiceFactory;

/**
 * Confirms the shortcut name typed in the dialog.
 */
public class AppShortcutNameListener implements DialogManager.OnConfirmListener {
    public final AppShortcutActivity activity;
    public final QMUIDialogHelper.Builder callback;

    public AppShortcutNameListener(AppShortcutActivity activity, QMUIDialogHelper.Builder callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConfirm(QMUIDialogHelper dialog, int which) {
        String name = ServiceFactory.getText(callback.nameInput);
        // An empty or null name keeps the dialog open and shows a prompt.
        if (name == null || name.length() == 0) {
            if (!activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "请输入App名称");
            }
        } else {
            // The label and appName change only after the save call and the dismiss.
            AppShortcutActivity.saveAppName(activity, dialog);
            dialog.dismiss();
            activity.txt_name.setText(name);
            activity.appName = name;
        }
    }
}
