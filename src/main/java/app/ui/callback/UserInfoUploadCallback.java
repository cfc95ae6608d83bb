package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;

import app.core.ImageUploader;
import app.util.AppUtils2;

/**
 * Receives the result of uploading a new avatar. On success, the returned key and the width and
 * height given at construction are wrapped in a NetFile. That file is passed to updateUserInfo as
 * the only changed field. On failure, the loading indicator is cleared and the message is shown.
 */
public class UserInfoUploadCallback implements ImageUploader.UploadCallback {
    public final UserInfoActivity activity;
    /**
     * The upload result carries only the key, so the size is kept from the picked image.
     */
    public final int width;
    public final int height;

    public UserInfoUploadCallback(UserInfoActivity activity, int w, int h) {
        this.activity = activity;
        width = w;
        height = h;
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        if (!activity.isFinishing()) {
            AppUtils2.showTimedDialog(activity.context, msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The upload result is expected to be the stored file's key as a String; any other type
        // fails this cast.
        String photoKey = (String) data;
        NetFile photo = new NetFile();
        photo.key = photoKey;
        photo.width = width;
        photo.height = height;
        // Only the photo is given; the two null arguments leave the other user fields out of this
        // update.
        UserInfoActivity.updateUserInfo(activity, photo, null, null);
    }
}
