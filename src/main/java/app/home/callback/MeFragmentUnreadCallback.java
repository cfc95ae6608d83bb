/*
 * Receives the feedback SDK's unread count for MeFragment and applies it to the fragment's badge.
 * A positive count binds badgeView to cell_twhd and shows the number, and zero hides it without
 * animation. Errors are ignored.
 */
package app.home.callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.pelbelor.DrivingMeter.ui.page.tabs.MeFragment;

public class MeFragmentUnreadCallback implements IUnreadCountCallback {
    public final MeFragment fragment;

    public MeFragmentUnreadCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final int count) {
        // The count may arrive off the UI thread, so the views are touched only on the main
        // looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    // badgeView must already exist; this callback never creates it.
                    fragment.badgeView.bindTarget(fragment.cell_twhd)
                            .setBadgeNumber(count);
                } else {
                    fragment.badgeView.hide(false);
                }
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
    }
}
