/*
 * Dialog action for HomeFragment3 that first passes the dialog to HomeFragment3.closeDialog and
 * then dismisses it itself, whatever button index is reported.
 */
package app.home.callback;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

public class Fragment3DialogDismissListener implements QMUIDialogAction.ActionListener {
    public final HomeFragment3 fragment;

    public Fragment3DialogDismissListener(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(QMUIDialog dlg, int which) {
        HomeFragment3.closeDialog(fragment, dlg);
        dlg.dismiss();
    }
}
