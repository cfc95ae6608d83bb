package app.ui.callback;

import android.widget.EditText;

import com.lxj.xpopup.R;
import com.pelbelor.DrivingMeter.ui.page.CustomConfigActivity;

import shared.code.outline.helper.ServiceFactory;
import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;
import app.core.AppSettings;
import app.util.AppUtils2;

public class CustomTitleInputListener implements m_2.a {

    public final CustomConfigActivity activity;
    public final k_2.a settingItem;

    public CustomTitleInputListener(CustomConfigActivity activity, k_2.a settingItem) {
        this.activity = activity;
        this.settingItem = settingItem;
    }

    @Override
    public void a(k_2 dialog, int position) {
        EditText editText = settingItem.t;
        String title = ServiceFactory.getText(editText);
        // Titles over 6 characters or containing a blocked word are rejected and the dialog stays
        // open.
        if (title.length() > 6) {
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "标题最长6个字符");
            }
            return;
        }
        if (title.contains("滴滴") || title.contains("e代")) {
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "不允许设置与竞品相同名称");
            }
            return;
        }
        // An empty title passes the checks above and falls back to app_name.
        if (title.length() == 0) {
            title = activity.getString(R.string.app_name);
        }
        // Saved before the label and onTitleChanged, so both see the new title.
        AppSettings.getInstance().setCustomAppTitle(title);
        activity.txt_app_title.setText(title);
        activity.onTitleChanged(dialog);
        dialog.dismiss();
    }

}
