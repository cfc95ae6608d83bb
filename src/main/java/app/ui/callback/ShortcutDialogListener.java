package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;

import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;

public class ShortcutDialogListener implements m_2.a
{
    public final AppShortcutActivity activity;

    public ShortcutDialogListener(AppShortcutActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Creates the shortcut from the dialog before closing it. The button index is not used.
     */
    @Override
    public void a(k_2 dialog, int index)
    {
        AppShortcutActivity.createShortcut(activity, dialog);
        dialog.dismiss();
    }
}
