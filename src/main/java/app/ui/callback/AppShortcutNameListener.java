/*
 * Handles the confirm button of the dialog that renames an app shortcut. Text is read from the
 * builder's edit field. An empty entry shows a short timed prompt and leaves the dialog open.
 * Otherwise the new name is written to both the page label and the activity's appName field.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import app.util.AppUtils2;
import app.network.ServiceFactory;

public class AppShortcutNameListener implements QMUIDialogAction.ActionListener {
    public final AppShortcutActivity activity;
    public final QMUIDialog.EditTextDialogBuilder callback;

    public AppShortcutNameListener(AppShortcutActivity activity, QMUIDialog.EditTextDialogBuilder callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(QMUIDialog dialog, int which) {
        String name = ServiceFactory.getText(callback.getEditText());
        // Only null or zero length is rejected; a name of spaces only, such as "  " (length 2), is
        // accepted as it is.
        if (name == null || name.length() == 0) {
            // The prompt is skipped when the page is closing, so no dialog is attached to a window
            // that is going away.
            if (!activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "请输入App名称");
            }
        } else {
            // The label and appName change only after the keyboard is hidden and the dialog dismissed.
            activity.hideKeyboard(dialog);
            dialog.dismiss();
            activity.txt_name.setText(name);
            activity.appName = name;
        }
    }
}
