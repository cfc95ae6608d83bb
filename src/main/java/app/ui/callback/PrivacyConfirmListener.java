/*
 * Handles acceptance of the privacy dialog on the launch page. It shows loading, initializes the
 * application, and records the agreement in shared preferences. It then reports privacy as shown
 * and agreed to the AMap navigation SDK and moves on to the next page.
 */
package app.ui.callback;

import android.app.Dialog;

import com.amap.api.navi.NaviSetting;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.app.AppApplication;
import com.pelbelor.DrivingMeter.ui.page.LaunchActivity;

import app.ui.dialog.CommonDialog;

public class PrivacyConfirmListener implements CommonDialog.PositiveListener {

    public final LaunchActivity activity;

    public PrivacyConfirmListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        activity.showLoading("");
        AppApplication.instance.init();
        // 记录用户已同意
        SPUtils.getInstance().put("AGREE_TO_APP", true, true);
        // Both privacy calls come before navigateNext, so consent is recorded before the next page
        // starts.
        NaviSetting.updatePrivacyShow(LaunchActivity.getContext(activity), true, true);
        NaviSetting.updatePrivacyAgree(activity.context, true);

        LaunchActivity.navigateNext(activity);
    }
}
