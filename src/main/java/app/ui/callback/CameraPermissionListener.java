/*
 * Positive button handler for the shortcut icon dialog. It requests camera and external storage
 * read permissions through the activity's permission helper, and it opens the icon picker only
 * when the request emits true. A refusal shows a timed dialog saying the album cannot be opened,
 * unless the activity is finishing.
 */
package app.ui.callback;

import android.Manifest;
import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;

import app.util.AppUtils2;
import app.ui.dialog.CommonDialog;

import io.reactivex.rxjava3.functions.Consumer;

public class CameraPermissionListener implements CommonDialog.PositiveListener
{
    public final AppShortcutActivity activity;

    public CameraPermissionListener(AppShortcutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog)
    {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.getPermissionHelper().request(permissions).subscribe(new Consumer()
        {
            @Override
            public void accept(Object granted) throws Throwable
            {
                // The raw Consumer receives an Object, so the emitted grant result has to be cast
                // to Boolean.
                if ((Boolean) granted)
                    AppShortcutActivity.pickIcon(activity);
                else if (!activity.isFinishing())
                    AppUtils2.showTimedDialog(activity.context, "授权失败，无法打开相册");
            }
        });
    }
}
