/*
 * Dialog action that hides the soft keyboard for the given QMUI dialog and then dismisses it,
 * ignoring the action index. The keyboard is hidden first, while the dialog is still showing.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/** 语音设置回调 */
public class AudioSettingListener implements QMUIDialogAction.ActionListener {

    public final AudioSettingActivity activity;

    public AudioSettingListener(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIDialog dialogHelper, int i) {
        activity.hideKeyboard(dialogHelper);
        dialogHelper.dismiss();
    }
}
