/*
 * Takes the image picker's result, loads the compressed copy of the first selected item as a
 * bitmap and shows it as the shortcut icon preview.
 */
package app.ui.callback;

import com.blankj.utilcode.util.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;

import app.permission.request.PermissionRequester;

import java.util.ArrayList;

public class PictureSelectCallback implements PermissionRequester.ResultListener
{
    public final AppShortcutActivity activity;

    public PictureSelectCallback(AppShortcutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> selectedMedia)
    {
        LocalMedia media = selectedMedia.get(0);
        // The bitmap is kept on the activity as well as displayed, so it stays readable through
        // iconBitmap after this call.
        activity.iconBitmap = ImageUtils.getBitmap(media.getCompressPath());  //压缩过的
        activity.iv_icon.setImageBitmap(activity.iconBitmap);
    }
}
