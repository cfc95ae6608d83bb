package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class UserInfoDialogListener implements QMUIDialogAction.ActionListener
{
    public final UserInfoActivity activity;

    public UserInfoDialogListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Hides the keyboard first, then dismisses the dialog. The button index is not used.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index)
    {
        activity.hideKeyboard(dialog);
        dialog.dismiss();
    }
}
