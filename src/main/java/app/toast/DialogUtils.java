package app.toast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.CommonDialog;

/**
 * 后台运行引导：提示并打开手机厂商的自启动/后台管理页面；list() 是各厂商设置页入口（code 区分厂商）
 */
public class DialogUtils {
    public final int code;
    public final Intent intent;

    public DialogUtils(int code, String packageName, String className) {
        this.code = code;
        this.intent = new Intent().setComponent(new ComponentName(packageName, className));
    }

    public static List<DialogUtils> list() {
        List<DialogUtils> list = new ArrayList<>();
        list.add(new DialogUtils(100, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        list.add(new DialogUtils(200, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        list.add(new DialogUtils(300, "com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        list.add(new DialogUtils(400, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        list.add(new DialogUtils(500, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        list.add(new DialogUtils(501, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
        list.add(new DialogUtils(600, "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
        list.add(new DialogUtils(800, "com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
        return list;
    }

    /**
     * 打开第一个可用的厂商设置页，都不可用时打开应用详情
     */
    public static void openSettings(Activity activity) {
        for (DialogUtils item : list()) {
            try {
                activity.startActivity(item.intent);
                return;
            } catch (RuntimeException ignored) {
            }
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }

    public static void show(Activity activity, String tip) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.title = "提示";
        builder.message = tip + "请允许本应用自启动、后台运行，并关闭电池优化";
        builder.negativeText = "取消";
        builder.positiveText = "去设置";
        builder.positiveListener = dialog -> {
            dialog.dismiss();
            openSettings(activity);
        };
        builder.build();
    }
}
