/*
 * RxJava consumer that receives a boolean grant result and then creates a home-screen shortcut for
 * the activity's app name. A denied result, or a name equal to the app_name string resource, shows
 * a timed dialog (unless the activity is finishing) and stops. On API 26 and later,
 * ShortcutManager is asked to pin a shortcut that uses the activity's bitmap icon. Older versions
 * use the launcher INSTALL_SHORTCUT broadcast with the launcher mipmap icon. Whenever creation is
 * attempted, an analytics event named app_shortcut is logged afterwards.
 */
package app.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

import com.lxj.xpopup.R;
import com.umeng.analytics.MobclickAgent;
import com.pelbelor.DrivingMeter.app.AppApplication;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;
import com.pelbelor.DrivingMeter.ui.page.LaunchActivity;

import app.util.AppUtils2;

import io.reactivex.rxjava3.functions.Consumer;

public class ShortcutCreator implements Consumer {

    public final AppShortcutActivity activity;

    public ShortcutCreator(AppShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object result) throws Throwable {
        // The incoming object must be a non-null Boolean; a null would fail on unboxing.
        boolean success = (boolean) result;
        if (!success) {
            // The dialog is skipped once the activity is finishing, because it would have no live
            // window to attach to.
            if (!activity.isFinishing())
                AppUtils2.showTimedDialog(activity.context, "授权失败，无法创建分身App");
            return;
        }
        String app_name = activity.appName;
        // The comparison uses the app_name resource referenced through the imported
        // com.lxj.xpopup.R class.
        if (app_name.equals(activity.getResources().getString(R.string.app_name))) {
            if (!activity.isFinishing())
                AppUtils2.showTimedDialog(activity.context, "分身名称不能和原App一样");
            return;
        }

        // create shortcut
        String shortcutId = activity.appId;
        if (shortcutId == null) {
            // A non-null appId reuses the same shortcut id on every request, while the fallback
            // builds a new id from the current milliseconds each time.
            shortcutId = "unique_id_" + System.currentTimeMillis();
        }
        String shortcutLabel = activity.appName;
        Context context = activity.context;
        Bitmap shortcutIcon = activity.iconBitmap;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager =
                    context.getSystemService(ShortcutManager.class);
            // A null manager or an unsupported pin request only logs an error; execution still
            // continues to the analytics event below.
            if (shortcutManager == null) {
                Log.e("Shortcut", "ShortcutManager not supported");
            } else if (shortcutManager.isRequestPinShortcutSupported()) {
                // If Android supports pinning this one, we can create it
                Intent shortcutIntent = new Intent(context, LaunchActivity.class);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shortcutIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Only this API 26+ intent carries the key_page extra; the legacy broadcast intent
                // below does not.
                shortcutIntent.putExtra("key_page", "settings");
                // ShortcutInfo instance contains any and all the details of the
                // shortcut we want to pin
                ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutId)
                        .setShortLabel(shortcutLabel)
                        .setLongLabel(shortcutLabel)
                        .setIcon(Icon.createWithBitmap(shortcutIcon))
                        .setIntent(shortcutIntent)
                        .build();
                // At this moment, a pinned shortcut request confirmation is shown
                // to the user.
                shortcutManager.requestPinShortcut(shortcut, null);
            } else {
                Log.e("Shortcut", "Device does not support pinned shortcuts");
            }

        } else {
            Intent shortcutIntent = new Intent(context, LaunchActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutLabel);

            Intent.ShortcutIconResource iconResource =
                    Intent.ShortcutIconResource.fromContext(context,
                            com.pelbelor.drivingmeter.R.mipmap.ic_launcher);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            // This broadcast action is handled by launchers that support it; sending it gives no
            // result back, so success is not checked.
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.sendBroadcast(addIntent);
        }

        User currentUser = AppUtils2.getCurrentUser();
        String u_app_name = app_name;
        // With a user whose id is "42" and an app name of "Work", the event value is "42-Work";
        // with no current user it is just "Work".
        if (currentUser != null)
            u_app_name = currentUser.get_id() + "-" + app_name;
        MobclickAgent.onEvent(AppApplication.context, "app_shortcut", u_app_name);
    }
}
