package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class Fragment2ItemListener implements QMUIDialogAction.ActionListener {

    public final HomeFragment2 homeFragment2;

    public Fragment2ItemListener(HomeFragment2 homeFragment2) {
        this.homeFragment2 = homeFragment2;
    }

    @Override
    public void onClick(QMUIDialog helper, int id) {
        // The keyboard is hidden first, and the dialog is only dismissed after that.
        homeFragment2.hideKeyboard(helper);
        helper.dismiss();
    }
}
