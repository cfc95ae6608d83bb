/*
 * Confirm action of HomeFragment2's edit-title dialog. It reads the entered text and rejects
 * titles longer than six characters with a timed message, leaving the dialog open. Otherwise it
 * shows the title, saves it in app settings, hides the keyboard and closes the dialog.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.util.AppUtils2;
import app.network.ServiceFactory;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class TitleInputListener implements QMUIDialogAction.ActionListener {

    public final HomeFragment2 homeFragment2;
    public final QMUIDialog.EditTextDialogBuilder titleCallback;

    public TitleInputListener(HomeFragment2 homeFragment2, QMUIDialog.EditTextDialogBuilder titleCallback) {
        this.homeFragment2 = homeFragment2;
        this.titleCallback = titleCallback;
    }

    @Override
    public void onClick(QMUIDialog builder, int id) {
        String title = ServiceFactory.getText(titleCallback.getEditText());
        // length() counts UTF-16 units, so six Chinese characters pass and seven are rejected.
        if (title.length() > 6) {
            AppUtils2.showTimedDialog(homeFragment2.context, "标题最长6个字符");
        } else {
            // An empty entry falls back to the home tab label, so the shown and saved title is not
            // left empty.
            if (title.length() == 0) {
                title = homeFragment2.getString(R.string.tab_item_home);
            }
            homeFragment2.txt_app_title.setText(title);
            AppSettings.getInstance().setCustomAppTitle(title);
            // The keyboard is hidden before the dialog is dismissed, in the same order as
            // Fragment2ItemListener.
            homeFragment2.hideKeyboard(builder);
            builder.dismiss();
        }
    }
}
