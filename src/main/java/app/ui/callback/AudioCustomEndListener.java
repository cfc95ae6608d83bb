/*
 * Confirms the custom closing-phrase text entered in a QMUI edit-text dialog. Empty or null text
 * leaves the dialog open and shows a fixed timed message while the activity is alive. Otherwise
 * the keyboard is hidden and the dialog dismissed. The text is then stored in the activity's audio
 * settings, shown in tv_customEnd and uploaded.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import app.network.ServiceFactory;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import app.util.AppUtils2;

/**
 * 设置自定义结束语监听
 */

public class AudioCustomEndListener implements QMUIDialogAction.ActionListener {

    public final AudioSettingActivity activity;
    public final QMUIDialog.EditTextDialogBuilder dialogBuilder;

    public AudioCustomEndListener(AudioSettingActivity activity, QMUIDialog.EditTextDialogBuilder dialogBuilder) {
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(QMUIDialog helper, int which) {
        String customEndContent = ServiceFactory.getText(dialogBuilder.getEditText());
        if (customEndContent == null || customEndContent.length() <= 0) {
            // The message is skipped once the activity is finishing, since its window is going
            // away.
            if (!activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "\u81ea\u5b9a\u4e49\u7ed3\u675f\u8bed\u97f3\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            }
        } else {
            activity.hideKeyboard(helper);
            helper.dismiss();
            activity.audioSetting.custom_end.content = customEndContent;
            activity.tv_customEnd.setText(customEndContent);
            AudioSettingActivity.uploadAudioSetting(activity);
        }
    }
}
