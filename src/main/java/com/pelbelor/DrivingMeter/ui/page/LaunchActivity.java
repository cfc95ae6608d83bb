/*
 * Splash screen that shows the app version and routes on the stored AGREE_TO_APP flag. If it is
 * set, the navigation SDK privacy flags are updated, and after one second navigateNext sends the
 * user to login or home. If it is not set, the privacy dialog appears after two seconds. The Timer
 * runs on its own thread, so each task posts its work to the main looper and skips it when the
 * activity is already finishing.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.navi.NaviSetting;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.network.cookie.CookieStorage;
import app.toast.AppLog;
import app.ui.callback.ExitDialogListener;
import app.ui.callback.PrivacyConfirmListener;
import app.ui.callback.PrivacyPolicySpan;
import app.ui.callback.ServiceAgreementSpan;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

import app.network.ServiceFactory;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页 Activity
 */
public class LaunchActivity extends BaseActivity {

    @BindView( R.id.txt_app_version )
    public TextView txt_app_version;

    @Override public int getLayoutId() { return R.layout.activity_launch; }

    @Override public boolean needsLogin() { return false; }

    // 布局初始化
    @Override public void initViews() {
        txt_app_version.setText(ServiceFactory.newBuilder("").append(AppUtils2.getAppVersionName(context)).toString());
    }
    // 配置数据
    @Override public void initData() {
        // The returned instance is discarded; the call is made only for its own effect.
        AppSettings.getInstance();
        // The flag defaults to false, so a fresh install always sees the privacy dialog.
        if (SPUtils.getInstance().getBoolean("AGREE_TO_APP", false)) {
            NaviSetting.updatePrivacyShow(context, true, true);  //开屏设置-隐私合规弹窗展示
            NaviSetting.updatePrivacyAgree(context, true);       // 开屏设置-隐私合规同意设置

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override public void run() {
                    // Cancelling inside the task ends the timer thread after its single run.
                    timer.cancel();
                    // UI work has to run on the main thread, and it is skipped if the user already
                    // left.
                    new Handler(Looper.getMainLooper()).post(() -> { if (!LaunchActivity.this.isFinishing()) navigateNext(LaunchActivity.this); });
                }
            }, 1000);
        } else {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override public void run() {
                    timer.cancel();
                    new Handler(Looper.getMainLooper()).post(() -> { if (!LaunchActivity.this.isFinishing()) showPrivacyDialog(LaunchActivity.this); });
                }
            }, 2000);
        }
    }

    /**
     * All three accessors return the same context.
     */
    public static Context getContext(LaunchActivity activity) {
        return activity.context;
    }

    public static Context getActivityContext(LaunchActivity activity) {
        return activity.context;
    }

    public static Context contextOf(LaunchActivity activity) {
        return activity.context;
    }

    // 显示隐私协议对话框
    public static void showPrivacyDialog(LaunchActivity activity) {
        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append("     感谢您信任并使用代驾计价助手App。\n");
        message.append("     当您使用本App前，请仔细阅读《隐私政策》和《用户协议》，了解我们对您个人信息的处理规则及申请权限的目的，尤其是加粗部分，点阅读。\n");
        message.append("     我们深知个人隐私的重要性，在您使用我们的产品和服务时所提供的个人信息将只用于本《隐私政策》中规定的用途。为了您更好的使用本App內请您在使用前仔细阅读并确认您巳经充分理解本《隐私\n政策》的内容。\n");
        message.append("     如您同意《隐私政策》和《用户协议》，请点击“继续使用”开始使用我们的产品和服务。\n");

        // The span offsets are fixed character positions in the message built above, so editing
        // any appended text moves what these spans cover.
        message.setSpan(new PrivacyPolicySpan(activity), 207, 213, 0);
        message.setSpan(new ServiceAgreementSpan(activity), 214, 220, 0);
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(activity.context);
        dialogBuilder.title = activity.getString(R.string.dialog_user_agreement_title);
        dialogBuilder.layoutId = R.layout.dialog_launch_toast;
        dialogBuilder.spannedMessage = message;
        dialogBuilder.negativeText = activity.getString(R.string.sys_msg_reject);
        dialogBuilder.positiveText = activity.getString(R.string.sys_msg_agree);
        dialogBuilder.positiveListener = new PrivacyConfirmListener(activity);
        dialogBuilder.negativeListener = new ExitDialogListener(activity);
        // The dialog cannot be dismissed without choosing agree or reject.
        dialogBuilder.cancelable = false;
        dialogBuilder.build();
    }

    // 判断用户和cookie，跳转登录页或主页
    public static void navigateNext(LaunchActivity activity) {
        activity.dismissLoading();
        User currentUser = AppUtils2.getCurrentUser();
        CookieStorage cookieStorage = new CookieStorage(activity.context);
        ArrayList<Object> cookieList = new ArrayList<>();
        // Gathers the stored cookies of every host into one list. Only the count is used below.
        for (String host : cookieStorage.cookies.keySet()) {
            cookieList.addAll(cookieStorage.cookies.get(host).values());
        }
        // Goes to login when there is no user, no user id, or no cookie at all. For example, a
        // saved user with zero cookies still goes to login.
        if (currentUser == null || currentUser.get_id() == null || cookieList.size() == 0) {
            if (currentUser == null) { AppLog.log("用户不存在"); }
            // A user whose id is null but who has cookies goes to login without either log line.
            if (cookieList.size() == 0) { AppLog.log("登录状态过期"); }
            AppUtils2.startPage(activity, AppUtils2.LOGIN, null);
        } else {
            AppUtils2.startPage(activity, AppUtils2.HOME, null);
        }
        // Finishing the splash keeps it out of the back stack.
        activity.finish();
    }
}
