package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;

import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;

public class UserInfoDialogListener implements m_2.a
{
    public final UserInfoActivity activity;

    public UserInfoDialogListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Lets the activity close its dialog first, then dismisses it. The button index is not used.
     */
    @Override
    public void a(k_2 dialog, int index)
    {
        UserInfoActivity.closeDialog(activity, dialog);
        dialog.dismiss();
    }
}
