/*
 * Shows a tips dialog that puts the caller's reason in front of a fixed request to whitelist the
 * app from battery optimisation. The positive button opens the TESTING_PERMISSION page.
 */
package app.meter.core.util;

import android.app.Activity;

import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

/**
 * 白名单引导：提示把应用加入电池优化白名单，确认后打开权限检测页
 */
public class WhiteListHelper {
    public static void showGuide(Activity activity, String reason) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.title = activity.getString(R.string.sys_msg_tips);
        // The reason is joined with no separator, so it needs its own closing punctuation; a null
        // reason shows as the text "null".
        builder.message = reason + "请将本应用加入电池优化白名单，并允许后台运行和自启动。";
        builder.positiveText = activity.getString(R.string.sys_permission_setting);
        builder.negativeText = activity.getString(R.string.sys_msg_cancel);
        builder.positiveListener = dialog -> AppUtils2.startPage(activity, AppUtils2.TESTING_PERMISSION, null);
        builder.build();
    }
}
