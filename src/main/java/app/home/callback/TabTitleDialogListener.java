/*
 * Applies a custom app title typed into HomeFragment3's edit-text dialog. Trimmed input longer
 * than 6 characters shows a timed warning and leaves the dialog open. Empty input falls back to
 * the home tab label. An accepted title is shown, saved in AppSettings, and the dialog is closed.
 */
package app.home.callback;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.util.AppUtils2;

public class TabTitleDialogListener implements QMUIDialogAction.ActionListener {
    public final QMUIDialog.EditTextDialogBuilder titleDialog;
    public final HomeFragment3 fragment;

    public TabTitleDialogListener(HomeFragment3 fragment, QMUIDialog.EditTextDialogBuilder titleDialog) {
        this.fragment = fragment;
        this.titleDialog = titleDialog;
    }

    @Override
    public void onClick(QMUIDialog dlg, int which) {
        String newTitle = titleDialog.getEditText().getText().toString().trim();
        // length counts UTF-16 chars, so "abcdefg" (7) is rejected while six Chinese characters
        // pass.
        if (newTitle.length() > 6) {
            AppUtils2.showTimedDialog(fragment.context, "标题最长6个字符");
            return;
        }
        if (newTitle.length() == 0) newTitle = fragment.getString(R.string.tab_item_home);
        fragment.txt_app_title.setText(newTitle);
        AppSettings settings = AppSettings.getInstance();
        settings.setCustomAppTitle(newTitle);
        // The keyboard is hidden before dismiss, while the dialog's input still exists.
        fragment.hideKeyboard(dlg);
        dlg.dismiss();
    }
}
