/*
 * Confirm action of the edit-name dialog. It reads the typed text and, when the text is non-empty,
 * hides the keyboard, closes the dialog and sends the text to updateUserInfo as the nickname. Null
 * or empty input keeps the dialog open and shows a timed prompt asking for a name.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;

import app.network.ServiceFactory;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import app.util.AppUtils2;

public class UserNameDialogListener implements QMUIDialogAction.ActionListener
{
    public final UserInfoActivity activity;
    public final QMUIDialog.EditTextDialogBuilder builder;

    public UserNameDialogListener(UserInfoActivity activity, QMUIDialog.EditTextDialogBuilder builder)
    {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index)
    {
        String username = ServiceFactory.textOf(builder.getEditText());
        if (username != null && username.length() > 0)
        {
            activity.hideKeyboard(dialog);
            dialog.dismiss();
            // Avatar and signature are passed as null, so only the nickname is updated.
            UserInfoActivity.updateUserInfo(activity, null, username, null);
        } else
        {
            if (!activity.isFinishing())
                AppUtils2.showTimedDialog(activity.context, "请输入名字");
        }
    }
}
