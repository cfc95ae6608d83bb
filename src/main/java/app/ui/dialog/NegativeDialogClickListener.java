/*
 * Cancels the dialog and then, if a PositiveListener was given, hands it that already cancelled
 * dialog; with a null callback the click only cancels.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class NegativeDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final CommonDialog.PositiveListener callback;

    public NegativeDialogClickListener(Dialog dialog, CommonDialog.PositiveListener callback) {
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
