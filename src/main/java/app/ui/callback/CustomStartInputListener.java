/*
 * Confirm action for the custom start-voice text dialog. Empty input gets a timed message and the
 * dialog stays open. Otherwise the dialog closes, and the text is stored in the audio settings,
 * shown on the page and uploaded.
 */
package app.ui.callback;

import android.widget.EditText;

import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import app.network.ServiceFactory;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import app.util.AppUtils2;

public class CustomStartInputListener implements QMUIDialogAction.ActionListener {

    public final AudioSettingActivity activity;
    public final QMUIDialog.EditTextDialogBuilder settingItem;

    public CustomStartInputListener(AudioSettingActivity activity, QMUIDialog.EditTextDialogBuilder settingItem) {
        this.activity = activity;
        this.settingItem = settingItem;
    }

    @Override
    public void onClick(QMUIDialog dialog, int position) {
        EditText editText = settingItem.getEditText();
        String text = ServiceFactory.getText(editText);
        // Null or empty text returns before the dialog is dismissed, so the user can retype in the
        // same dialog.
        if (text == null || text.length() <= 0) {
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "自定义开始语音内容不能为空");
            }
            return;
        }
        // The keyboard is hidden through the dialog before the dialog is dismissed.
        activity.hideKeyboard(dialog);
        dialog.dismiss();
        activity.audioSetting.custom_start.content = text;
        activity.tv_customStart.setText(text);
        AudioSettingActivity.uploadAudioSetting(activity);
    }

}
