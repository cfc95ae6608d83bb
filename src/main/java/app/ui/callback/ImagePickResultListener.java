/*
 * Takes the result of the image picker on the user info page and uploads the first picked image,
 * using its compressed file and its cropped size.
 */
package app.ui.callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;

import app.permission.request.PermissionRequester;

import java.util.ArrayList;

public class ImagePickResultListener implements PermissionRequester.PickCallback {
    public final UserInfoActivity activity;

    public ImagePickResultListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> list) {
        // Only the first item is used, and the list must not be empty or get(0) throws.
        LocalMedia media = list.get(0);
        int w = media.getCropImageWidth();
        int h = media.getCropImageHeight();
        // The crop size is passed along with the compressed file path.
        UserInfoActivity.uploadFile(activity, media.getCompressPath(), w, h);
    }
}
