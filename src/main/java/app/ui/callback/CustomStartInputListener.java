package app.ui.callback;

import android.widget.EditText;

import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;

import shared.code.outline.helper.ServiceFactory;
import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;
import app.util.AppUtils2;

public class CustomStartInputListener implements m_2.a {

    public final AudioSettingActivity activity;
    public final k_2.a settingItem;

    public CustomStartInputListener(AudioSettingActivity activity, k_2.a settingItem) {
        this.activity = activity;
        this.settingItem = settingItem;
    }

    @Override
    public void a(k_2 dialog, int position) {
        EditText editText = settingItem.t;
        String text = ServiceFactory.getText(editText);
        // Empty input keeps the dialog open with a prompt; nothing is saved.
        if (text == null || text.length() <= 0) {
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "自定义开始语音内容不能为空");
            }
            return;
        }
        // Stores, shows and then uploads the text, so the upload carries the new content.
        AudioSettingActivity.hideDialog(activity, dialog);
        dialog.dismiss();
        activity.audioSetting.custom_start.content = text;
        activity.tv_customStart.setText(text);
        AudioSettingActivity.uploadAudioSetting(activity);
    }

}
