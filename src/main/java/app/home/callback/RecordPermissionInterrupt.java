/*
 * Intercepts the feedback SDK's audio-recording permission request and shows MeFragment's shared
 * explanation dialog, with a recording label and the reason for a spoken feedback note.
 */
package app.home.callback;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.pelbelor.DrivingMeter.ui.page.tabs.MeFragment;

public class RecordPermissionInterrupt implements IPermissionRequestInterrupt {

    public final MeFragment meFragment;

    public RecordPermissionInterrupt(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void interrupt(Context context, String permission,
                          String[] permissions, InterruptCallback interruptCallback) {
        // The interrupt callback is passed on so the dialog's buttons decide whether the paused
        // request continues or stops.
        MeFragment.showPermissionDialog(meFragment, context, "录音", "录制语音描述进行反馈", interruptCallback);
    }
}
