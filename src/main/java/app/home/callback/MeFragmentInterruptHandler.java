/*
 * Permission-request interrupt hook for the feedback SDK. Instead of requesting at once, it shows
 * MeFragment's permission dialog for the camera, with a reason about photographing problems for
 * feedback. It hands on the SDK's InterruptCallback so the dialog can resume the flow. The
 * permissions asked for are not read.
 */
package app.home.callback;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.pelbelor.DrivingMeter.ui.page.tabs.MeFragment;

public class MeFragmentInterruptHandler implements IPermissionRequestInterrupt {
    public final MeFragment fragment;

    public MeFragmentInterruptHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param context             上下文
     * @param permissionrequestid 请求id号，可忽略
     * @param permissions         请求的权限，可忽略
     * @param callback            回调接口用来继续SDK流程
     */
    @Override
    public void interrupt(Context context, String permissionrequestid, String[] permissions, InterruptCallback callback) {
        MeFragment.showPermissionDialog(fragment, context, "相机", "拍照问题进行反馈", callback);
    }
}
