package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ShortcutDialogListener implements QMUIDialogAction.ActionListener
{
    public final AppShortcutActivity activity;

    public ShortcutDialogListener(AppShortcutActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Hides the keyboard before closing the dialog. The button index is not used.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index)
    {
        activity.hideKeyboard(dialog);
        dialog.dismiss();
    }
}
