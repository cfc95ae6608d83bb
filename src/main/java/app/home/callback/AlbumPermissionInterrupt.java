/*
 * Intercepts the feedback SDK's photo-album permission request and shows MeFragment's shared
 * explanation dialog, with an album label and the reason for picking a feedback photo.
 */
package app.home.callback;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.pelbelor.DrivingMeter.ui.page.tabs.MeFragment;

public class AlbumPermissionInterrupt implements IPermissionRequestInterrupt {

    public final MeFragment meFragment;

    public AlbumPermissionInterrupt(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void interrupt(Context context, String permission, String[] permissions,
                          InterruptCallback interruptCallback) {
        // The interrupt callback is passed on so the dialog's buttons decide whether the paused
        // request continues or stops.
        MeFragment.showPermissionDialog(meFragment, context, "相册", "选择问题照片进行反馈", interruptCallback);
    }
}
