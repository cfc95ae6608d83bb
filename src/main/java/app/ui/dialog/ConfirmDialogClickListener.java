/*
 * Cancels the dialog and then, if a NegativeListener was given, hands it that already cancelled
 * dialog; with a null callback the click only cancels.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final CommonDialog.NegativeListener callback;

    public ConfirmDialogClickListener(Dialog dialog, CommonDialog.NegativeListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        if (callback != null) {
            callback.onClick(dialog);
        }
    }
}
