/*
 * Closes a QMUI dialog on the custom config screen. The activity hides the keyboard for that
 * dialog before the dialog is dismissed, the clicked action index is not used, and nothing is
 * saved here.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.CustomConfigActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/** 自定义配置回调 */
public class CustomConfigListener implements QMUIDialogAction.ActionListener {

    public final CustomConfigActivity activity;

    public CustomConfigListener(CustomConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIDialog dialogHelper, int i) {
        activity.hideKeyboard(dialogHelper);
        dialogHelper.dismiss();
    }
}
