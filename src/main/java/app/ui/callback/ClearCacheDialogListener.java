/*
 * Confirms cache clearing on the settings page. It deletes the internal cache directory, deletes
 * the external one when external storage is mounted, then measures the cache again and shows the
 * size.
 */
package app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;

import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

public class ClearCacheDialogListener implements CommonDialog.PositiveListener {

    public final SettingActivity activity;

    public ClearCacheDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        Context context = SettingActivity.contextOf(activity);
        AppUtils2.deleteRecursively(context.getCacheDir());
        // The external cache is only touched while storage is mounted, since getExternalCacheDir
        // can return null otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppUtils2.deleteRecursively(context.getExternalCacheDir());
        }
        String cacheSize;
        // If measuring fails, the label shows "0KB" instead of keeping the old size.
        try {
            cacheSize = AppUtils2.formatCacheSize(activity.context);
        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = "0KB";
        }
        activity.txt_cache_size.setText(cacheSize);
    }

}
