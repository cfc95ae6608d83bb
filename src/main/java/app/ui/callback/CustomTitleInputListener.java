/*
 * Confirm action for the custom app title dialog. It checks the entered title and uses the app
 * name when the entry is blank. The title is then saved in the app settings and shown on the
 * config page. Rejected input leaves the dialog open with a timed message.
 */
package app.ui.callback;

import android.widget.EditText;

import com.lxj.xpopup.R;
import com.pelbelor.DrivingMeter.ui.page.CustomConfigActivity;

import app.network.ServiceFactory;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import app.core.AppSettings;
import app.util.AppUtils2;

public class CustomTitleInputListener implements QMUIDialogAction.ActionListener {

    public final CustomConfigActivity activity;
    public final QMUIDialog.EditTextDialogBuilder settingItem;

    public CustomTitleInputListener(CustomConfigActivity activity, QMUIDialog.EditTextDialogBuilder settingItem) {
        this.activity = activity;
        this.settingItem = settingItem;
    }

    @Override
    public void onClick(QMUIDialog dialog, int position) {
        EditText editText = settingItem.getEditText();
        String title = ServiceFactory.getText(editText);
        // Length is counted in Java chars, so six Chinese characters pass, while a seven-character
        // title such as "MyMeter" is rejected.
        if (title.length() > 6) {
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "标题最长6个字符");
            }
            return;
        }
        // Titles containing either listed term are rejected. This check runs before the empty
        // check, and an empty title never contains them, so it always reaches the fallback.
        if (title.contains("滴滴") || title.contains("e代")) {
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "不允许设置与竞品相同名称");
            }
            return;
        }
        if (title.length() == 0) {
            // An empty entry resets the title to the app_name string from the imported R class.
            title = activity.getString(R.string.app_name);
        }
        // Saved before the label is set and the keyboard hidden.
        AppSettings.getInstance().setCustomAppTitle(title);
        activity.txt_app_title.setText(title);
        activity.hideKeyboard(dialog);
        dialog.dismiss();
    }

}
