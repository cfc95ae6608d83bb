/*
 * Glide target that waits for a member's avatar bitmap. Once the bitmap is decoded, it passes the
 * bitmap and the AllianceUser captured at construction to AllianceMapActivity.createUserMarker,
 * with a fixed 0 as the last argument. Only onResourceReady is overridden, so nothing happens here
 * on load failure.
 */
package app.alliance.callback;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceMapActivity;

/** 联盟成员图片加载回调 */
public class AllianceMapBitmapTarget extends SimpleTarget<Bitmap> {

    public final AllianceMapActivity activity;
    public final AllianceUser user;

    public AllianceMapBitmapTarget(AllianceMapActivity activity, AllianceUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        AllianceMapActivity.createUserMarker(activity, user, (Bitmap) resource,0);
    }
}
