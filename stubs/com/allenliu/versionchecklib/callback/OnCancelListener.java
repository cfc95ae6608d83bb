// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), not served here: told when the user cancels the update dialog.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
