package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;

import common.text.ServiceFactory;
import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;
import app.util.AppUtils2;

public class UserNameDialogListener implements m_2.a
{
    public final UserInfoActivity activity;
    public final k_2.a builder;

    public UserNameDialogListener(UserInfoActivity activity, k_2.a builder)
    {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void a(k_2 dialog, int index)
    {
        String username = ServiceFactory.textOf(builder.t);
        // A null or empty name keeps the dialog open and shows a prompt. No update is sent.
        if (username != null && username.length() > 0)
        {
            UserInfoActivity.dismissDialog(activity, dialog);
            dialog.dismiss();
            // Only the nickname is passed. The null file and signature leave those fields
            // untouched.
            UserInfoActivity.updateUserInfo(activity, null, username, null);
        } else
        {
            if (!activity.isFinishing())
                AppUtils2.showTimedDialog(activity.context, "请输入名字");
        }
    }
}
