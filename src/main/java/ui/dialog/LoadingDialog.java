/*
 * A dialog with the given theme whose content is the given layout; a tap outside it does not close
 * it.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        setCanceledOnTouchOutside(false);
    }
}
