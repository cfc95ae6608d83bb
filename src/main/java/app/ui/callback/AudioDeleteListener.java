package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Dialog action that only hides the keyboard tied to the dialog and then dismisses it; it changes
 * no audio setting.
 */
public class AudioDeleteListener implements QMUIDialogAction.ActionListener {

    public final AudioSettingActivity activity;

    public AudioDeleteListener(AudioSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIDialog helper, int which) {
        activity.hideKeyboard(helper);
        helper.dismiss();
    }
}
