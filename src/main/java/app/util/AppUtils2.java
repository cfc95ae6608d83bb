/*
 * Static helpers shared across the app, with no instance state. Navigation goes through
 * getIntentForPage, which maps the int page constants to Activity classes, and startPage, which
 * adds extras and launches the result; handleScanResult feeds scanned text into that same path.
 * User data lives in the default Realm: getCurrentUser reads the first stored User, and the update
 * helpers edit it inside a write transaction. Dialog and wheel-picker helpers build QMUI and
 * pickerview widgets and pass choices to ResultCallback listeners, while the formatting,
 * collection, logging, error and RxJava helpers work only on their arguments. Mutable static state
 * is limited to the public flags, reflectMethod and the single Timer that scheduleDelayedTask
 * replaces on each call.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.graphics.drawable.DrawableCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.page.AboutActivity;
import com.pelbelor.DrivingMeter.ui.page.AppShortcutActivity;
import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;
import com.pelbelor.DrivingMeter.ui.page.BillActivity;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;
import com.pelbelor.DrivingMeter.ui.page.CustomConfigActivity;
import com.pelbelor.DrivingMeter.ui.page.DriveDIDIActivity;
import com.pelbelor.DrivingMeter.ui.page.DriveDIDIV2Activity;
import com.pelbelor.DrivingMeter.ui.page.DriveEDAIActivity;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardActivity;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardSettingActivity;
import com.pelbelor.DrivingMeter.ui.page.EditTemplateActivity;
import com.pelbelor.DrivingMeter.ui.page.HotMapActivity;
import com.pelbelor.DrivingMeter.ui.page.LoginActivity;
import com.pelbelor.DrivingMeter.ui.page.NoticeActivity;
import com.pelbelor.DrivingMeter.ui.page.NoticeInfoActivity;
import com.pelbelor.DrivingMeter.ui.page.OrderActivity;
import com.pelbelor.DrivingMeter.ui.page.OrderAdditionalCostActivity;
import com.pelbelor.DrivingMeter.ui.page.OrderFinishActivity;
import com.pelbelor.DrivingMeter.ui.page.QRCodeActivity;
import com.pelbelor.DrivingMeter.ui.page.RechargeVipActivity;
import com.pelbelor.DrivingMeter.ui.page.RoutePlanResultActivity;
import com.pelbelor.DrivingMeter.ui.page.RoutePlanningActivity;
import com.pelbelor.DrivingMeter.ui.page.RuleActivity;
import com.pelbelor.DrivingMeter.ui.page.ScanQRCodeActivity;
import com.pelbelor.DrivingMeter.ui.page.SelectLocationActivity;
import com.pelbelor.DrivingMeter.ui.page.SettingActivity;
import com.pelbelor.DrivingMeter.ui.page.SmsSettingActivity;
import com.pelbelor.DrivingMeter.ui.page.TemplatesActivity;
import com.pelbelor.DrivingMeter.ui.page.TestingPermissionActivity;
import com.pelbelor.DrivingMeter.ui.page.TrackActivity;
import com.pelbelor.DrivingMeter.ui.page.UploadQRCodeActivity;
import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;
import com.pelbelor.DrivingMeter.ui.page.UserRecordActivity;
import com.pelbelor.DrivingMeter.ui.page.WebActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceAdvancedOrderListActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceApplyActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceApplyListActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceChartActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceDriverActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceDriverListActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceEditTemplateActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceHomeActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceInfoActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceListActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceMapActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceNoticeActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceOrderListActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceQRCodeActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRankActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRecordActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceSettingActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceTakeOrderListActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceTemplatesActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceUploadQRCodeActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.CreateAllianceActivity;
import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetListItemModel;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import app.core.AppSettings;
import app.core.DelayedTask;
import app.network.ServiceFactory;
import app.toast.AppLog;
import app.toast.DateUtils;
import app.toast.DelayedDialogDismisser;
import app.toast.DialogDismisser;
import app.toast.DoubleIntPickerListener;
import app.toast.ResultCallback;
import app.toast.SingleIntPickerListener;
import app.toast.TimePickerListener;
import app.toast.TwoColumnIntPickerListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Callback;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.realm.Realm;

import java.io.Closeable;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.reflect.KClass;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Every member is static and reached through the class name; nothing here creates an instance.
 */
public class AppUtils2 {
    public static boolean loggingEnabled;
    public static boolean debugEnabled;
    public static Method reflectMethod;
    /**
     * Log tag for the three AppLog calls in formatCacheSize.
     */
    private static final String TAG = "DataCleanManager";
    /**
     * Rounds i up to a power of two using the highest set bit of i - 1. For 5, the value 4 has 29
     * leading zeros, so 1 << 3 gives 8; for 8, the value 7 gives the same 8. An i of 0 or 1 yields
     * 1, because Java masks a shift count of 32 to 0. Above 2^30 the shift reaches bit 31 and
     * gives Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int i) {
        return 1 << (32 - Integer.numberOfLeadingZeros(i - 1));
    }
    public static void scheduleDelayedTask(String userId) {
        // Cancelling the previous Timer discards its pending task and ends its thread, so a second
        // call restarts the one-minute wait rather than queueing another DelayedTask.
        if (delayedTaskTimer != null) {
            delayedTaskTimer.cancel();
            delayedTaskTimer = null;
        }

        delayedTaskTimer = new Timer();
        // DelayedTask gets the userId and runs once, 60000 ms (one minute) later, on the Timer's
        // own background thread rather than the caller's.
        delayedTaskTimer.schedule(new DelayedTask(userId), 60000);
    }
    /**
     * Holds at most one live Timer, because scheduleDelayedTask cancels the old one before
     * creating the next; it is null until the first call.
     */
    public static Timer delayedTaskTimer; // 延时任务定时器
    /**
     * Applies a default for each argument whose bit is set in mask: 1 gives separator ", ", 2 an
     * empty prefix, 4 an empty postfix, 8 limit -1 (no limit), 16 truncated "..." and 32 no
     * transform. For example, mask 9 keeps the caller's prefix, postfix, truncated and transform
     * but uses ", " and no limit.
     */
    public static String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        // The null checks run after the defaults, so a null passed in a slot whose mask bit is set
        // never fails; a null in any other checked slot throws here before anything is built.
        Intrinsics.checkParameterIsNotNull(sequence, "$this$joinToString");
        Intrinsics.checkParameterIsNotNull(separator, "separator");
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        Intrinsics.checkParameterIsNotNull(postfix, "postfix");
        Intrinsics.checkParameterIsNotNull(truncated, "truncated");
        StringBuilder builder = new StringBuilder();
        Intrinsics.checkParameterIsNotNull(sequence, "$this$joinTo");
        Intrinsics.checkParameterIsNotNull(builder, "buffer");
        Intrinsics.checkParameterIsNotNull(separator, "separator");
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        Intrinsics.checkParameterIsNotNull(postfix, "postfix");
        Intrinsics.checkParameterIsNotNull(truncated, "truncated");
        builder.append(prefix);
        int count = 0;
        // The count is raised before the separator is added, so the separator goes before every
        // element after the first and also before the cut once the limit is passed. With elements
        // a, b, c and limit 2, the builder gets a, then ", b", then ", " and the break, ending "a,
        // b, ..." before the postfix.
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            Object element = iterator.next();
            if (++count > 1) {
                builder.append(separator);
            }
            // A negative limit means no cut. A limit of 0 with any elements gives prefix,
            // truncated and postfix only. An empty sequence never enters the loop, so it gives
            // just prefix plus postfix with no truncated marker.
            if (limit >= 0 && count > limit) {
                break;
            }
            // appendElement applies transform when one is given; otherwise it appends the
            // CharSequence, the Character or String.valueOf of the element.
            appendElement(builder, element, transform);
        }
        // count only exceeds limit when the loop broke early, so the truncated marker appears
        // exactly when elements were left out.
        if (limit >= 0 && count > limit) {
            builder.append(truncated);
        }
        builder.append(postfix);
        String result = builder.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        return result;
    }

    // 判断 activity 是否已被销毁
    public static boolean isActivityGone(Activity activity) {
        // A null activity is treated as gone, so callers can use one check before touching a
        // reference that may have been released.
        if (activity == null) {
            return true;
        }
        // An activity that is finishing also counts as gone, so UI work is skipped for a screen
        // that is already closing, not only for one that is destroyed.
        if (activity.isFinishing()
                || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Deletes depth-first: every child of a directory is removed before the directory itself,
     * because File.delete cannot remove a non-empty directory. The first child that fails to
     * delete stops the walk and returns false, leaving that child and any entries not yet visited
     * in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                boolean deleteRecursively = deleteRecursively(new File(file, list[i]));
                if (!deleteRecursively) {
                    return false;
                }
            }
        }
        // Runs for plain files and for directories once they are emptied above; its boolean
        // becomes the method's result.
        return file.delete();
    }

    public static String getAppVersionName(Context context) {
        // Looks up this app's own package with flags 0, which is enough to fill versionName.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi.versionName;
    }

    /**
     * 计算字符串的 SHA-256 摘要，返回十六进制字符串，失败时返回空串。
     */
    public static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Encoding the text as UTF-8 fixes the bytes, so the same text hashes the same
            // whatever the device's default charset.
            digest.update(text.getBytes("UTF-8"));
            // toHex turns the 32-byte digest into 64 lowercase hex characters.
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Launches an Activity named by package and class through an explicit ComponentName, which can
     * target another installed app.
     */
    public static void startComponent(Context context, String packageName, String packagePath) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, packagePath));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getTodayCount() {
        // Reads a per-user counter for the current day; a key never written yet, as on the first
        // call of a new day, yields the default 0.
        return SPUtils.getInstance().getInt(dailyKey(getCurrentUser().get_id()), 0);
    }

    public static String dailyKey(String userId) {
        // The key is the user id, a hyphen and the eight-digit yyyyMMdd of now, so each day starts
        // a fresh key and counts do not carry over between days or between users.
        return userId + "-" + DateUtils.formatNow("yyyyMMdd");
    }

    /**
     * Sums the internal cache directory and, when external storage is mounted, the external cache
     * directory, then formats the total with a unit chosen by size.
     */
    public static String formatCacheSize(Context context) throws Exception {
        long cacheSize = getDirSize(context.getCacheDir());
        AppLog.log(1, TAG, ("cacheSize==") + cacheSize);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getDirSize returns 0 when getExternalCacheDir gives null, because the resulting
            // exception is caught inside it.
            cacheSize += getDirSize(context.getExternalCacheDir());
            // Logs the external size by walking that directory a second time.
            AppLog.log(1, TAG, ("cacheSize2==") + getDirSize(context.getExternalCacheDir()));
        }
        AppLog.log(1, TAG, ("size==") + cacheSize);
        // Integer division drops the bytes below a whole KB before the unit chain is built, so
        // every later value derives from whole kilobytes.
        long dirSize = cacheSize / 1024;
        double kiloByte = dirSize;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        double teraBytes = gigaByte / 1024;
        // Under 1024 bytes, dirSize is 0 and the result is "0KB".
        if (kiloByte < 1) {
            String cacheSizeStr = dirSize + "KB";
            return cacheSizeStr;
        } else if (megaByte < 1) {
            // 将其转换成KB
            BigDecimal decimalSize = new BigDecimal(Double.toString(kiloByte));
            // kiloByte holds a whole number here, so the one decimal always reads .0, as in
            // "500.0KB".
            String cacheSizeStr = decimalSize.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return cacheSizeStr;
        } else if (gigaByte < 1) {
            // 转成MB
            BigDecimal decimalSize = new BigDecimal(Double.toString(megaByte));
            // Example: 5,000,000 bytes gives 4882 KB, then 4882 / 1024 = 4.767..., which rounds
            // half-up to "4.8MB".
            String cacheSizeStr = decimalSize.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return cacheSizeStr;
        } else if (teraBytes < 1) {
            // 转成GB
            BigDecimal decimalSize = new BigDecimal(Double.toString(gigaByte));
            // Gigabytes keep two decimals instead of one.
            String cacheSizeStr = decimalSize.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return cacheSizeStr;
        } else {
            // Reached once the total is 1024 GB or more; the value is shown in TB with two
            // decimals.
            BigDecimal decimalSize = new BigDecimal(teraBytes);
            String cacheSizeStr = decimalSize.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
            return cacheSizeStr;
        }
    }
    // 取得文件夹大小
    public static long getDirSize(File file) throws Exception {
        // Adds the length of every file below the directory, recursing into subdirectories;
        // directory entries themselves add nothing.
        long size = 0;
        try {
            // A null file, a plain file or an unreadable directory makes this line or the loop
            // throw. The catch then returns what was summed so far at that level, which is 0 in
            // those cases, and an error inside a subdirectory only loses the rest of that subtree.
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getDirSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * 判断Activity是否Destroy
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed.
        if (activity == null) {
            return true;
        }

        // By De Morgan's law this equals isFinishing() || isDestroyed(), so it answers the same as
        // isActivityGone.
        return !(!activity.isFinishing() && !activity.isDestroyed());
    }

    /**
     * A null error is replaced by the exception ExceptionHelper.createNullPointerException builds
     * from the message. The listed types are kept and any other type is wrapped in
     * UndeliverableException. The result is printed and
     * handed straight to the current thread's uncaught-exception handler.
     */
    public static void reportRxError(Throwable e) {
        if (e == null) {
            e = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else {
            boolean isKnown = e instanceof OnErrorNotImplementedException
                    || e instanceof IllegalStateException
                    || e instanceof NullPointerException
                    || e instanceof IllegalArgumentException
                    || e instanceof CompositeException;
            if (!isKnown) {
                e = new UndeliverableException(e);
            }
        }

        e.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's ThreadGroup when no
        // handler is set on the thread, so the error still reaches the default handler chain; the
        // call happens synchronously on this thread.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
    }

    /**
     * Rethrows the three error types that must not be passed to an observer, keeping their type,
     * and returns normally for any other throwable so the caller can route it onward.
     * tryScalarXMapSubscribe calls it first in each of its catch blocks.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError)t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath)t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError)t;
        }
    }

    /**
     * 显示自动消失的提示
     *
     * @param text
     */
    public static QMUITipDialog showTimedDialog(
            Context context,
            String text) {
        try {
            // The tip has no icon and only the text. Building and showing both run inside the try,
            // so any exception from them returns null to the caller.
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING);
            builder.setTipWord(text);
            QMUITipDialog dialog = builder.create();
            dialog.show();
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread such as the main thread; DialogDismisser then runs there after 2000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new DialogDismisser(dialog), 2000);
            // The dialog is returned so a caller can dismiss it early; the delayed dismiss still
            // fires later.
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 显示不会自动消失的对话框
     *
     * @param text
     */
    public static QMUITipDialog showDialog(
            Context context,
            String text) {
        // Shows a loading spinner with the text and sets no timer, so the caller owns the returned
        // dialog and must dismiss it. Exceptions here reach the caller instead of producing null.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(text);
        QMUITipDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示自动消失的 Dialog
     *
     * @param text
     */
    public static QMUITipDialog showAutoDismissDialog(
            Context context,
            String text) {
        try {
            // Same steps as showTimedDialog, except that the 2000 ms task is a
            // DelayedDialogDismisser.
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING);
            builder.setTipWord(text);
            QMUITipDialog dialog = builder.create();

            dialog.show();

            // As in showTimedDialog, this Handler uses the calling thread's Looper.
            Handler handler = new Handler();
            handler.postDelayed(new DelayedDialogDismisser(dialog), 2000);
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }


    public static void updateQrCodes(String wx, String ali) {
        // Setters on a managed Realm object only work inside a write transaction, so the user is
        // fetched and changed between beginTransaction and commitTransaction.
        Realm.getDefaultInstance().beginTransaction();
        User user = getCurrentUser();
        // A null argument leaves that QR code untouched, so callers can update just one of the
        // two.
        if (wx != null) {
            user.setWx_qr_code(wx);
        }
        if (ali != null) {
            user.setAlipay_qr_code(ali);
        }
        Realm.getDefaultInstance().commitTransaction();
    }

    /**
     * 将json保存到数据库
     */
    public static void saveJsonAsync(JSONObject json, Realm.Transaction.OnSuccess onSuccess) {
        // executeTransactionAsync runs SaveUserTransaction on a Realm worker thread and delivers
        // onSuccess on the calling thread, which needs a Looper for that callback.
        Realm.getDefaultInstance().executeTransactionAsync(new SaveUserTransaction(json), onSuccess);
    }

    public static void executeTransactionAsync2(Realm.Transaction.OnSuccess onSuccess) {
        // Runs ClearUsersTransaction the same way, off the calling thread, then calls onSuccess.
        Realm.getDefaultInstance().executeTransactionAsync(new ClearUsersTransaction(), onSuccess);
    }

    /**
     * Receives the reverse-geocoding result on the main thread; the list may be null or empty.
     */
    public interface AddressListener {
        void onAddresses(List<Address> addresses);
    }

    /**
     * Geocoder.getFromLocation blocks on network I/O, so it runs on a worker thread. Its list (at
     * most one address, or null when the lookup failed) is handed to the listener on the main thread.
     */
    public static void reverseGeocode(Context context, double lat, double lon, AddressListener listener) {
        // Built on the calling thread with the default locale, so address fields come back in the
        // device's language.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        new Thread(() -> {
            List<Address> found = null;
            try {
                found = geocoder.getFromLocation(lat, lon, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Copied into a final local because the lambda below can only capture effectively
            // final variables, and found is assigned twice.
            final List<Address> addresses = found;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAddresses(addresses));
        }).start();
    }

    public static void handleScanResult(Context context, String result){
        // indexOf == 0 means the text starts with the prefix; the expected form is the prefix
        // followed by a JSON object with key and value.
        if (result.indexOf("DrivingMeter:")==0){
            //扫描出代驾团队, 格式：DrivingMeter:{"key":"apply_join_alliance","value":团队id}
            String key = null;
            String value = null;
            try {
                // replace strips every occurrence of the prefix before parsing. Malformed JSON, or
                // a key or value that is not a primitive, throws a RuntimeException that the catch
                // below turns into no action.
                JsonObject formParams = GsonUtils.fromJson(result.replace("DrivingMeter:",""),JsonObject.class);
                if (formParams!=null && formParams.has("key") && formParams.has("value")){
                    key = formParams.get("key").getAsString();
                    // getAsString accepts numbers too, so a value of 12 in the JSON arrives as
                    // "12".
                    value = formParams.get("value").getAsString();
                }
            } catch (RuntimeException e) {
                //内容格式无法识别，忽略
            }
            // Only the apply_join_alliance key does anything; any other key, or a missing field,
            // is ignored.
            if (key!=null && value!=null){
                if (key.equals("apply_join_alliance")){
                    //申请加入指定的团队
                    Bundle bundle = new Bundle();
                    bundle.putString("alliance_id", value);
                    // TYPE 1 and alliance_id are handed to the alliance info page through
                    // startPage.
                    bundle.putInt("TYPE",1);
                    startPage(context, ALLIANCE_INFO,bundle);
                }
            }
        } else if (result.toLowerCase().indexOf("http://")==0||
                result.toLowerCase().indexOf("https://")==0){
            //扫描出来的是网页链接
            Bundle bundle = new Bundle();
            bundle.putString("url",result);
            // An empty name goes to the web page along with the url.
            bundle.putString("name", "");
            startPage(context, WEB,bundle);
        }
    }

    /**
     * Only the first address is used. Its locality is stored as the city name even when null. A
     * signed-in user with an id also gets province and city (each left out when null) and an
     * empty area in the profile; otherwise the city is kept only in AppSettings. A null or empty
     * list changes nothing.
     */
    public static void saveGeocodedCity(List<Address> addresses, Callback<ResponseBody> callback) {
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            AppLog.log("逆地址编码后结果：" + address);
            // The city name is stored before the user check, so it is kept locally even when no
            // one is signed in.
            AppSettings.getInstance().setCityName(address.getLocality());
            String province = address.getAdminArea();
            String city = address.getLocality();
            User user = getCurrentUser();
            if (user != null && user.get_id() != null) {
                JsonObject params = new JsonObject();
                if (province != null) {
                    params.addProperty("province", province);
                }
                if (city != null) {
                    params.addProperty("city", city);
                }
                params.addProperty("area", "");
                // Example body: {"province":"X","city":"Y","area":""}. A null locality or admin
                // area simply leaves that key out.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
                // enqueue sends the PUT asynchronously and callback receives the outcome; nothing
                // here waits for it.
                ServiceFactory.create(UserService.class).put(user.get_id(), body).enqueue(callback);
            }
        }
    }

    public static User getCurrentUser() {
        // findFirst returns null when no User is stored, which saveGeocodedCity checks for. The
        // object returned is tied to the calling thread's Realm.
        return Realm.getDefaultInstance().where(User.class).findFirst();
    }

    public static void updateUserProfile(String logo, String name, String phone) {
        // Same transaction pattern as updateQrCodes: a null argument leaves that field as it was,
        // and phone is written to the mobile field.
        Realm.getDefaultInstance().beginTransaction();
        User user = getCurrentUser();
        if (logo != null) {
            user.setLogo(logo);
        }
        if (name != null) {
            user.setName(name);
        }
        if (phone != null) {
            user.setMobile(phone);
        }
        Realm.getDefaultInstance().commitTransaction();
    }


    /**
     * 获取随机字符串
     */
    public static String randomString(int len) {
        // The alphabet has 62 characters, so each position is drawn uniformly from lowercase
        // letters, uppercase letters and digits; a len of 0 or less yields an empty string.
        String BAND = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int BAND_LEN = BAND.length();

        Random rand = new Random();
        StringBuffer randstr = new StringBuffer();

        for (int i = 0; i < len; i++) {
            randstr.append(BAND.charAt(rand.nextInt(BAND_LEN)));
        }

        return randstr.toString();
    }


    /**
     * Tries four fixed package names in order and starts the first one that launches.
     */
    public static void launchPhoneManager(Context context) {
        try {
            // getLaunchIntentForPackage returns null for a package that is not installed, and
            // startActivity then throws, which drops into the next try. The exception from the
            // last attempt reaches the caller.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.coloros.phonemanager");
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
                context.startActivity(intent);
            } catch (Exception ex) {
                try {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.coloros.oppoguardelf");
                    context.startActivity(intent);
                } catch (Exception exx) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.coloros.safecenter");
                    context.startActivity(intent);
                }
            }
        }
    }

    public static void startPage(Context context, int page, Bundle bundle) {
        // A page id with no case gives a null intent, and then nothing is started.
        Intent intent = getIntentForPage(context, page);
        if (intent != null) {
            if (bundle != null) {
                // Extras are copied from the bundle onto the intent; a null bundle starts the page
                // with none.
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Maps each page constant to an explicit Intent for its Activity. Any id without a case
     * returns null, which startPage treats as nothing to open.
     */
    public static Intent getIntentForPage(Context context, int page) {
        Intent intent = null;
        switch (page) {
            case LOGIN :
                intent = new Intent(context, LoginActivity.class);
                break;
            case HOME :
                intent = new Intent(context, NavigationActivity.class);
                break;
            case CREATE_ORDER :
                intent = new Intent(context, CreateOrderActivity.class);
                break;
            case CUSTOM_CONFIG :
                intent = new Intent(context, CustomConfigActivity.class);
                break;
            case CREATE_ORDER_V2 :
                intent = new Intent(context, CreateOrderV2Activity.class);
                break;
            case TEMPLATES :
                intent = new Intent(context, TemplatesActivity.class);
                break;
            case EDIT_TEMPLATES :
                intent = new Intent(context, EditTemplateActivity.class);
                break;
            case QR_CODE :
                intent = new Intent(context, QRCodeActivity.class);
                break;
            case RULE :
                intent = new Intent(context, RuleActivity.class);
                break;
            case SETTING :
                intent = new Intent(context, SettingActivity.class);
                break;
            // Two ids share one target, so both open the recharge page.
            case RECHARGE_VIP:
            case RECHARGE_VIP_2:
                intent = new Intent(context, RechargeVipActivity.class);
                break;
            case NOTICE:
                intent = new Intent(context, NoticeActivity.class);
                break;
            case UPLOAD_QR_CODE:
                intent = new Intent(context, UploadQRCodeActivity.class);
                break;
            case DRIVING_CARD:
                intent = new Intent(context, DrivingCardActivity.class);
                break;
            case ORDERS:
                intent = new Intent(context, OrderActivity.class);
                break;
            case ROUTE_PLANNING:
                intent = new Intent(context, RoutePlanningActivity.class);
                break;
            case ROUTE_PLAN_RESULT:
                intent = new Intent(context, RoutePlanResultActivity.class);
                break;
            case DRIVING_EDAI:
                intent = new Intent(context, DriveEDAIActivity.class);
                break;
            case DRIVING_DIDI:
                intent = new Intent(context, DriveDIDIActivity.class);
                break;
            case DRIVING_TRACK:
                intent = new Intent(context, TrackActivity.class);
                break;
            case ACCOUNT_BILL:
                intent = new Intent(context, BillActivity.class);
                break;
            case ACCOUNT_CHART:
                intent = new Intent(context, ChartActivity.class);
                break;
            case USER_INFO:
                intent = new Intent(context, UserInfoActivity.class);
                break;
            case USER_RECORD:
                intent = new Intent(context, UserRecordActivity.class);
                break;
            case WEB:
                intent = new Intent(context, WebActivity.class);
                break;
            case NOTICE_INFO:
                intent = new Intent(context, NoticeInfoActivity.class);
                break;
            case ABOUT:
                intent = new Intent(context, AboutActivity.class);
                break;
            case TESTING_PERMISSION:
                intent = new Intent(context, TestingPermissionActivity.class);
                break;
            // 联盟的页面
            case ALLIANCE_HOME:
                intent = new Intent(context, AllianceHomeActivity.class);
                break;
            case ALLIANCE_LIST:
                intent = new Intent(context, AllianceListActivity.class);
                break;
            case ALLIANCE_ORDER_LIST:
                intent = new Intent(context, AllianceOrderListActivity.class);
                break;
            case CREATE_ALLIANCE:
                intent = new Intent(context, CreateAllianceActivity.class);
                break;
            case ALLIANCE_INFO:
                intent = new Intent(context, AllianceInfoActivity.class);
                break;
            case ALLIANCE_DRIVER_LIST:
                intent = new Intent(context, AllianceDriverListActivity.class);
                break;
            case ALLIANCE_DRIVER:
                intent = new Intent(context, AllianceDriverActivity.class);
                break;
            case ALLIANCE_SETTING:
                intent = new Intent(context, AllianceSettingActivity.class);
                break;
            case ALLIANCE_TEMPLATES :
                intent = new Intent(context, AllianceTemplatesActivity.class);
                break;
            case ALLIANCE_EDIT_TEMPLATES :
                intent = new Intent(context, AllianceEditTemplateActivity.class);
                break;
            case ALLIANCE_APPLY_LIST:
                intent = new Intent(context, AllianceApplyListActivity.class);
                break;
            case ALLIANCE_APPLY:
                intent = new Intent(context, AllianceApplyActivity.class);
                break;
            case ALLIANCE_NOTICE:
                intent = new Intent(context, AllianceNoticeActivity.class);
                break;
            case ALLIANCE_CHART:
                intent = new Intent(context, AllianceChartActivity.class);
                break;
            case ALLIANCE_RECHARGE:
                intent = new Intent(context, AllianceRechargeActivity.class);
                break;
            case ALLIANCE_RANK:
                intent = new Intent(context, AllianceRankActivity.class);
                break;
            case ALLIANCE_QR_CODE:
                intent = new Intent(context, AllianceQRCodeActivity.class);
                break;
            case ALLIANCE_RECORD:
                intent = new Intent(context, AllianceRecordActivity.class);
                break;
            case ALLIANCE_MAP:
                intent = new Intent(context, AllianceMapActivity.class);
                break;
            case ALLIANCE_CREATE_ORDER:
                intent = new Intent(context, AllianceCreateOrderActivity.class);
                break;
            case ALLIANCE_ADVANCED_ORDER_LIST:
                intent = new Intent(context, AllianceAdvancedOrderListActivity.class);
                break;
            case ALLIANCE_TAKE_ORDER_LIST:
                intent = new Intent(context, AllianceTakeOrderListActivity.class);
                break;
            case ALLIANCE_UPLOAD_QR_CODE:
                intent = new Intent(context, AllianceUploadQRCodeActivity.class);
                break;
            case ORDER_FINISH:
                intent = new Intent(context, OrderFinishActivity.class);
                break;
            case HOT_MAP:
                intent = new Intent(context, HotMapActivity.class);
                break;
            case SMS_SCAN_SETTING:
                intent = new Intent(context, SmsSettingActivity.class);
                break;
            case AUDITORY_SETTING:
                intent = new Intent(context, AudioSettingActivity.class);
                break;
            case DRIVING_CARD_SETTING:
                intent = new Intent(context, DrivingCardSettingActivity.class);
                break;
            case SELECT_LOCATION:
                intent = new Intent(context, SelectLocationActivity.class);
                break;
            case SCAN_QR_CODE:
                intent = new Intent(context, ScanQRCodeActivity.class);
                break;
            case IOS_SHORT_CUT:
                intent = new Intent(context, AppShortcutActivity.class);
                break;
            case DRIVING_DIDIV2 :
                intent = new Intent(context, DriveDIDIV2Activity.class);
                break;
            case ORDER_ADDITIONAL_COST :
                intent = new Intent(context, OrderAdditionalCostActivity.class);
                break;
        }

        return intent;
    }

    /**
     * Page ids for startPage and getIntentForPage. They are compile-time constants because they
     * serve as switch case labels, and two with the same value would stop the switch from
     * compiling.
     */
    public static final int LOGIN = 1;
    public static final int HOME = 2;
    public static final int CREATE_ORDER = 3;
    public static final int TEMPLATES = 5;
    public static final int EDIT_TEMPLATES = 6;
    public static final int QR_CODE = 7;
    public static final int RULE = 8;
    public static final int SETTING = 9;
    public static final int RECHARGE_VIP = 10;
    public static final int NOTICE = 11;
    public static final int UPLOAD_QR_CODE = 12;
    public static final int ORDERS = 13;
    public static final int ROUTE_PLANNING = 15;
    public static final int DRIVING_EDAI = 16;
    public static final int DRIVING_DIDI = 17;
    /**
     * 171 sits outside the sequence of its neighbours; the switch only needs it to be distinct.
     */
    public static final int DRIVING_DIDIV2 = 171;
    public static final int ROUTE_PLAN_RESULT = 18;
    public static final int DRIVING_TRACK = 19;
    public static final int ACCOUNT_BILL = 20;
    public static final int ACCOUNT_CHART = 21;
    public static final int USER_INFO = 22;
    public static final int WEB = 23;
    public static final int NOTICE_INFO = 24;
    public static final int ABOUT = 25;
    public static final int TESTING_PERMISSION = 26;
    public static final int USER_RECORD = 32;
    public static final int ORDER_FINISH = 27;
    public static final int CUSTOM_CONFIG = 28;
    public static final int DRIVING_CARD = 29;
    public static final int DRIVING_CARD_SETTING = 30;
    public static final int ORDER_ADDITIONAL_COST = 31;
    public static final int HOT_MAP = 35;
    public static final int SMS_SCAN_SETTING = 36;
    public static final int AUDITORY_SETTING = 37;
    // 其他页面
    public static final int SELECT_LOCATION = 38;
    /**
     * Ids from here down are not declared in numeric order; the switch only needs every value to
     * be distinct.
     */
    public static final int SCAN_QR_CODE = 34;
    // 付费模块的页面
    public static final int RECHARGE_VIP_2 = 33;
    // new caeate order
    public static final int CREATE_ORDER_V2 = 40;
    // IOS
    public static final int IOS_SHORT_CUT = 39;
    // 联盟的前缀可以是4
    public static final int ALLIANCE_HOME = 400;
    public static final int ALLIANCE_LIST = 401;
    public static final int ALLIANCE_ORDER_LIST = 402;
    public static final int CREATE_ALLIANCE = 403;
    public static final int ALLIANCE_INFO = 404;
    public static final int ALLIANCE_DRIVER_LIST = 405;
    public static final int ALLIANCE_DRIVER = 406;
    public static final int ALLIANCE_SETTING = 407;
    public static final int ALLIANCE_TEMPLATES = 408;
    public static final int ALLIANCE_EDIT_TEMPLATES = 409;
    public static final int ALLIANCE_APPLY_LIST = 410;
    public static final int ALLIANCE_APPLY = 411;
    public static final int ALLIANCE_NOTICE = 412;
    public static final int ALLIANCE_CHART = 413;
    public static final int ALLIANCE_RECHARGE = 414;
    public static final int ALLIANCE_RANK = 415;
    public static final int ALLIANCE_QR_CODE = 416;
    public static final int ALLIANCE_RECORD = 417;
    public static final int ALLIANCE_MAP = 418;
    public static final int ALLIANCE_CREATE_ORDER = 419;
    public static final int ALLIANCE_ADVANCED_ORDER_LIST = 420;
    public static final int ALLIANCE_TAKE_ORDER_LIST = 421;
    public static final int ALLIANCE_UPLOAD_QR_CODE = 422;

    /**
     * 将double 保留到小数点第二位
     * @param a
     */
    public static double roundTwoDecimals(double a) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds from the decimal text
        // "2.675" to 2.68 rather than from its binary value. HALF_UP rounds ties away from zero,
        // so -1.005 gives -1.01.
        BigDecimal b = BigDecimal.valueOf(a);
        double value = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }
    /**
     * 将double 保留到小数点第一位
     * @param a
     */
    public static double roundOneDecimal(double a) {
        // With one decimal, the same rule turns 0.25 into 0.3 and 0.24 into 0.2.
        BigDecimal b = BigDecimal.valueOf(a);
        double value = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * Takes seconds. Example: 3725 gives 1 hour and 125 / 60 = 2 minutes, with the leftover 5
     * seconds dropped.
     */
    public static String formatDuration(int duration) {
        String s;
        // The test is strictly greater, so exactly 3600 falls to the next branch and reads as 60
        // minutes.
        if (duration > 3600) {
            s = (int)duration / 3600 + "小时" + (int)(duration % 3600) / 60 + "分钟";

        } else if (duration >= 60) {
            // Shows whole minutes only: 119 reads as 1 minute.
            s = (int)duration / 60 + "分钟";
        } else {
            // Below 60, including 0 and negative values, the raw seconds are shown.
            s = duration + "秒";
        }
        return s;
    }


    /**
     * Takes metres and returns a kilometre or metre string.
     */
    public static String formatDistance(int distance) {
        String s;
        // The test is strictly greater, so exactly 1000 stays in metres and reads as 1000 m.
        if (distance > 1000) {
            // DecimalFormat defaults to HALF_EVEN, so 1250 gives 1.25 and prints 1.2 km, while
            // 1350 prints 1.4.
            DecimalFormat df2 = new DecimalFormat("##0.0");
            s = df2.format((float)distance / 1000) + "公里";
        } else if (distance > 100) {
            // Between 101 and 1000, the value is floored to a multiple of 50: 149 gives 100 and
            // 999 gives 950.
            s = (distance / 50) * 50 + "米";
        } else {
            // Up to 100, the value is floored to a multiple of 10: 57 gives 50.
            s = (distance / 10) * 10 + "米";
            // Values from -9 to 9 would floor to 0, so they are shown as 10 m instead.
            if (distance / 10 == 0) {
                s = 10 + "米";
            }
        }
        return s;
    }

    /**
     * Items appear in the order of strings, and each string is passed as both arguments of
     * QMUIBottomSheetListItemModel.
     */
    public static void showOptionsDialog(Context context, boolean cancelable, boolean showTitle, CharSequence title, List<String> strings, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener selectListener) {

        // cancelable is passed to setGravityCenter and showTitle to setAddCancelBtn, so these
        // flags set centring and the cancel button. The title is set whether or not either flag is
        // true, and dragging is always allowed.
        QMUIBottomSheet.BottomListSheetBuilder picker = new QMUIBottomSheet.BottomListSheetBuilder(context);
        picker.setGravityCenter(cancelable);
        picker.setSkinManager(QMUISkinManager.defaultInstance(context));
        picker.setTitle(title);
        picker.setAddCancelBtn(showTitle);
        picker.setAllowDrag(true);
        picker.setOnSheetItemClickListener(selectListener);
        for (String string : strings) {
            QMUIBottomSheetListItemModel operationMenuItem = new QMUIBottomSheetListItemModel(string, string);
            picker.addItem(operationMenuItem);
        }
        picker.build().show();

    }

    /**
     * Returns the inclusive range as strings; for example, 1 to 3 gives "1", "2", "3", and a start
     * above end gives an empty list. The pickers find positions with indexOf, so these lists must
     * be searched with strings, not Integers.
     */
    public static ArrayList buildStringRange(Integer start, Integer end) {
        ArrayList ret = new ArrayList();
        for (int i = start; i <= end; i++){
            ret.add(i + "");
        }
        return ret;
    }
    // 时间选择器
    public static void showTimePicker(Context context, String title, String selected, String unit, boolean containSecond, ResultCallback callback) {
        // hours holds Integer values, unlike the String lists of the other pickers, so lookups
        // below use Integer keys.
        ArrayList hours = rangeList(0, 23);
        // 选中 16 这个点， 实际上列表中 16 是第 16 个 item
        ArrayList minutes = new ArrayList();
        // Each label is the two-digit hour plus ":00", or ":59" when containSecond is set: 9
        // becomes "09:00" or "09:59".
        for (int i = 0; i < hours.size(); i++){
            String item = (Integer)hours.get(i) < 10 ? "0" : "";
            item += (Integer)hours.get(i);
            item += containSecond ? ":59" : ":00";
            minutes.add(item);
        }


        int firstSelected = 0;

        // Only a value with exactly two colon-separated parts moves the selection. "16:30" selects
        // index 16, since the hour list starts at 0.
        String[] timeStr = selected.split(":");

        if (timeStr.length == 2) {
            // parseInt boxes to an Integer that matches the list entries by equals; an hour
            // outside 0 to 23 is not found and falls back to index 0.
            firstSelected = hours.indexOf(Integer.parseInt(timeStr[0]));
            if (firstSelected == -1){ // 随便选中一个
                firstSelected = 0;
            }
        }

        // TimePickerListener is given the Integer hours list and containSecond along with
        // callback, not the label list built above.
        OptionsPickerView pvCustomOptions  = new OptionsPickerBuilder(context, new TimePickerListener(hours, containSecond, callback))
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(firstSelected)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels(unit, null, null)
                .setOutSideColor(Color.TRANSPARENT)
                .build();

        // A single column: the labels are the items, with unit shown as the label after them.
        pvCustomOptions.setPicker(minutes);
        pvCustomOptions.show();

    }

    // 三滚轮
    public static void showThreeWheelPicker(Context context, String title, Double selected, Integer threeDefault,
                                            String unit, ResultCallback callback) {
        // The three wheels hold 0 to 120 and 0 to 9, labelled 元 and 角, and then 1 to 150, all as
        // strings.
        ArrayList firsts = buildStringRange(0, 120);
        // 选中 16 这个点， 实际上列表中 16 是第 16 个 item
        ArrayList seconds = buildStringRange(0, 9);

        // Double.toString splits the value into whole and fraction text: 12.5 gives "12" and "5",
        // selecting rows 12 and 5. 12.05 gives "05", which is not in the list, so the second wheel
        // falls back to 0; values that print in exponent form fall back the same way.
        String[] nums = selected.toString().split("\\.");

        int firstSelected = 0;
        int secondSelected = 0;
        if (nums.length == 2) {

            firstSelected = firsts.indexOf(nums[0]);
            if (firstSelected == -1){ // 随便选中一个
                firstSelected = 0;
            }
            secondSelected = seconds.indexOf(nums[1]);
            if (secondSelected == -1){ // 随便选中一个
                secondSelected = 0;
            }
        }
        ArrayList threes = buildStringRange(1, 150);
        // threeDefault is matched as text, so 0 or anything above 150 selects the first row, "1".
        int threeSelected = threes.indexOf(threeDefault.toString());
        if (threeSelected == -1){
            threeSelected = 0;
        }

        OptionsPickerView pvCustomOptions  = new OptionsPickerBuilder(context, new DoubleIntPickerListener(firsts, seconds, threes, callback))
                .setTitleText(title)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(firstSelected, secondSelected, threeSelected)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("元", "角", unit)
                .setOutSideColor(Color.TRANSPARENT)
                .build();

        // setNPicker makes the three lists independent wheels rather than linked levels.
        pvCustomOptions.setNPicker(firsts, seconds, threes);
        pvCustomOptions.show();

    }

    // 显示日期选择器，只显示月份和年份
    public static void showDatePicker(Context context,String title, Date date, ResultCallback callback) {
        // Years are Integers over a fixed range and months run from 1 to 12; a date whose year
        // lies outside that range selects the first year.
        ArrayList years = rangeList(2022, 2099);
        ArrayList months = rangeList(1, 12);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());

        int selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months list.
        int selectedMonth = calendar.get(Calendar.MONTH) + 1;

        // The int autoboxes to Integer, so indexOf matches list entries by value.
        int yearSelected = years.indexOf(selectedYear);
        if (yearSelected == -1) {
            yearSelected = 0;
        }
        int monthSelected = months.indexOf(selectedMonth);
        if (monthSelected == -1) {
            monthSelected = 0;
        }

        OptionsPickerView pvCustomOptions  = new OptionsPickerBuilder(context, new TwoColumnIntPickerListener(years, months, callback))
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(yearSelected, monthSelected)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("年", "月", null)
                .build();

        // Two independent wheels; the null third list leaves only year and month.
        pvCustomOptions.setNPicker(years, months, null);
        pvCustomOptions.show();

    }

    /**
     * Adds thousands separators and shows decimals only for values that are not whole.
     */
    public static String formatNumber(double value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);

        // Math.round equals the value only when it has no fractional part: 1234567.0 prints
        // "1,234,567".
        if (Math.round(bigDecimal.doubleValue()) - bigDecimal.doubleValue() == 0) {
            DecimalFormat df = new DecimalFormat("###,###");
            return df.format(value);
        }
        // Otherwise two decimals are forced with DecimalFormat's default HALF_EVEN: 1234.5 prints
        // "1,234.50", and 0.5 prints ".50" because the pattern requires no integer digit.
        DecimalFormat df = new DecimalFormat("###,###.00");
        return df.format(value);

    }
    // 保留 两位小数
    public static String formatDecimal(double value) {
        // "0.##" keeps at most two decimals and drops trailing zeros: 3.0 prints "3" and 2.50
        // prints "2.5".
        DecimalFormat df = new DecimalFormat("0.##");
        // HALF_UP rounds ties away from zero: 1.125, which is exact in binary, prints "1.13",
        // where the default HALF_EVEN would give "1.12".
        df.setRoundingMode(RoundingMode.HALF_UP); // 设置四舍五入模式
        return df.format(value);
    }


    public static boolean isGpsEnabled(Context context) {

        // A null LocationManager yields false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null ) {
            boolean isEnabled = false;
            // Only the GPS provider is checked; network-based location being on does not make this
            // true.
            isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            return isEnabled;
        }

        return false;
    }


    /**
     * Synchronized on the class, so concurrent callers run it one at a time.
     */
    public static synchronized String getAppName(Context context) {
        String appName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A label given as a literal string rather than a resource leaves labelRes at 0;
            // getString then throws, and the catch returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    /*
        只处理数值型的, 返回从开始到结束的所有数字
     */
    public static ArrayList rangeList(Integer start, Integer end) {
        ArrayList ret = new ArrayList();

        for (int i = start; i <= end; i++){
            ret.add(i);
        }
        return ret;
    }

    public static void showNumberPicker(Context context, String title, Integer selected, String unit, ResultCallback callback) {

        // Rows are the strings "1" to "150".
        ArrayList views =buildStringRange(1,150);

        // selected is matched as text, so a value outside 1 to 150 selects the first row.
        int selectedPosition = views.indexOf(selected.toString());
        if (selectedPosition == -1){ // 随便选中一个
            selectedPosition = 0;
        }

        OptionsPickerView pvCustomOptions  = new OptionsPickerBuilder(context, new SingleIntPickerListener(views, callback))
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(selectedPosition)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels(unit, null, null)
                .build();

        pvCustomOptions.setPicker(views);
        pvCustomOptions.show();
    }

    /**
     * A null result makes requireNonNull throw inside the try, so it goes through
     * ExceptionHelper.wrapOrThrow like any other failure.
     */
    public static Scheduler callSupplier(Supplier<Scheduler> supplier) {
        try {
            return Objects.requireNonNull(supplier.get(), "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            // wrapOrThrow throws an Error directly, returns a RuntimeException as it is and wraps
            // a checked exception in one, so what leaves here is always unchecked or an Error.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Same checks, in the same order, as throwIfFatal.
     */
    public static void throwIfFatalError(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError)t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath)t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError)t;
        }
    }

    /**
     * 格式化手机号
     *
     * @param phone 手机号码
     */
    public static String maskPhone(String phone) {
        String maskPhone = null;
        // Keeps the first three and last four characters around four asterisks: "12345678901"
        // becomes "123****8901". A null or empty phone returns null.
        if (phone != null && phone.length() > 0) {
            String endNumber = phone.substring(phone.length() - 4, phone.length());
            String startNumber = phone.substring(0, 3);
            maskPhone = startNumber + "****" + endNumber;
        }
        return maskPhone;
    }

    public static double distanceBetween(LatLng lhs, LatLng rhs) {
        // Location.distanceBetween writes the distance in metres to results[0]; a one-element
        // array asks for no bearings.
        float[] results = new float[1];
        Location.distanceBetween(lhs.latitude, lhs.longitude, rhs.latitude, rhs.longitude, results);
        return (double)results[0];
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude from the search-service point type into the map type.
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        return latLng;
    }

    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {

        LatLng start = new LatLng(lat1, lon1);
        LatLng end = new LatLng(lat2, lon2);

        // calculateLineDistance returns metres as a float, which is widened to double here.
        float distance = AMapUtils.calculateLineDistance(start, end);
        return distance;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        wrapped.mutate();
        wrapped.setTint(color);
        return wrapped;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff reads the byte as 0 to 255, so -1 gives "ff". Single-digit results
            // get a leading zero, so 10 becomes "0a" and every byte takes two characters.
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                buffer.append("0");
            }
            buffer.append(hex);
        }
        return buffer.toString();
    }

    // 将纳秒格式化为宽度为 6 的 s / ms / µs 字符串
    public static String decideOnState(long source) {
        long nanos;
        String unit;
        // Each branch rounds half away from zero to whole seconds, milliseconds or microseconds.
        // The cut-offs sit at 999500 of the smaller unit, so a value that would round to 1000
        // moves up a unit: 999499 ns gives 999 µs, while 999500 ns gives 1 ms.
        if (source <= -999500000L) {
            nanos = (source - (long) 500000000) / (long) 1000000000;
            unit = " s ";
        } else if (source <= -999500L) {
            nanos = (source - (long) 500000) / (long) 1000000;
            unit = " ms";
        } else if (source <= 0L) {
            // Negative values subtract the half before dividing because Java division truncates
            // toward zero: -1500 ns gives -2000 / 1000 = -2 µs.
            nanos = (source - (long) 500) / (long) 1000;
            unit = " \u00b5s";
        } else if (source < 999500L) {
            nanos = (source + (long) 500) / (long) 1000;
            unit = " \u00b5s";
        } else if (source < 999500000L) {
            nanos = (source + (long) 500000) / (long) 1000000;
            unit = " ms";
        } else {
            nanos = (source + (long) 500000000) / (long) 1000000000;
            unit = " s ";
        }

        // "%6s" right-aligns to width 6, so 1500000 ns becomes "  2 ms".
        String result = String.format("%6s", Arrays.copyOf(new Object[]{nanos + unit}, 1));
        Intrinsics.checkNotNullExpressionValue(result, "java.lang.String.format(format, *args)");
        return result;
    }

    public static final <T> List<T> singletonList(T element) {
        // Collections.singletonList is immutable, so add, remove or set on the result throws
        // UnsupportedOperationException.
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkExpressionValueIsNotNull(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    /**
     * An empty list maps to EmptyList.INSTANCE and a one-element list to a new singleton list. Longer
     * lists are returned as the same instance, so only then do later changes to the argument show
     * through.
     */
    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        Intrinsics.checkParameterIsNotNull(list, "$this$optimizeReadOnlyList");
        switch (list.size()) {
            case 0:
                // EmptyList.INSTANCE is one shared immutable object, so every empty input returns
                // the same list.
                return (List<T>) EmptyList.INSTANCE;
            case 1:
                return singletonList((T) list.get(0));
            default:
                return (List<T>) list;
        }
    }

    /**
     * Keeps the non-null elements, in their order, in a new mutable ArrayList: (a, null, b) gives
     * [a, b], and all nulls give an empty list.
     */
    public static final <T> List<T> listOfNotNull(T... elements) {
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        Intrinsics.checkParameterIsNotNull(elements, "$this$filterNotNull");
        ArrayList<T> list = new ArrayList<>();
        Intrinsics.checkParameterIsNotNull(elements, "$this$filterNotNullTo");
        Intrinsics.checkParameterIsNotNull(list, "destination");
        for (T element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * pair.getFirst() is the key and pair.getSecond() the value; a repeated key keeps the last value. destination
     * itself is returned.
     */
    public static final <K, V, M extends Map<? super K, ? super V>> M toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs,
            M destination) {
        Intrinsics.checkParameterIsNotNull(pairs, "$this$toMap");
        Intrinsics.checkParameterIsNotNull(destination, "destination");
        Intrinsics.checkParameterIsNotNull(destination, "$this$putAll");
        Intrinsics.checkParameterIsNotNull(pairs, "pairs");
        for (Pair<? extends K, ? extends V> pair : pairs) {
            destination.put(pair.getFirst(), pair.getSecond());
        }
        return destination;
    }

    // 取模，结果总是非负
    public static final int positiveMod(int value, int divisor) {
        // Java's % takes the sign of the dividend, so a negative remainder is shifted up by the
        // divisor: -7 with divisor 3 gives -1, then 2. A divisor of 0 throws ArithmeticException.
        int mod = value % divisor;
        return mod < 0 ? mod + divisor : mod;
    }

    /**
     * Adds count to requested atomically and returns the value before the add. Long.MAX_VALUE acts
     * as a ceiling, and once it is reached the value is never changed.
     */
    public static long add(AtomicLong requested, long count) {
        long current;
        long update;
        do {
            // compareAndSet fails if another thread changed the value after this get, and the loop
            // then retries with the fresh value.
            current = requested.get();
            // Reset to the ceiling on each pass, so update stays at Long.MAX_VALUE unless the sum
            // below is non-negative.
            update = Long.MAX_VALUE;
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Example: Long.MAX_VALUE - 1 plus 5 wraps to a negative sum, so update stays
            // Long.MAX_VALUE.
            long sum = current + count;
            // 溢出时封顶为 Long.MAX_VALUE
            if (sum >= 0L) {
                update = sum;
            }
        } while (!requested.compareAndSet(current, update));
        return current;
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative result exactly when either one is negative,
        // so one test covers both. Comparing size - offset with byteCount avoids the overflow that
        // offset + byteCount could cause: size 10, offset 8 and byteCount 3 leave 2, which is less
        // than 3, so it throws.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    // 按行写入 Android 日志，单行超过 4000 个字符时分段输出
    public static final void androidLog(int level, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Level 5 maps to priority 5, which is Log.WARN; every other level logs at 3, which is
        // Log.DEBUG.
        int priority = 5;
        if (level != 5) {
            priority = 3;
        }
        if (t != null) {
            // The stack trace is appended as extra lines, so it is split and logged like the
            // message.
            message = message + "\n" + Log.getStackTraceString(t);
        }
        int length = message.length();
        int start = 0;
        // Each newline-separated line is logged as its own entry under the tag OkHttp. A line
        // longer than 4000 characters is cut into 4000-character pieces, since logcat cuts off
        // long entries.
        while (start < length) {
            int newline = StringsKt.indexOf(message, '\n', start, false);
            if (newline == -1) {
                newline = length;
            }
            while (true) {
                int end = Math.min(newline, start + 4000);
                String line = message.substring(start, end);
                Intrinsics.checkNotNullExpressionValue(line, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                Log.println(priority, "OkHttp", line);
                // When a piece reaches the newline, start skips past the newline character itself;
                // otherwise the next piece continues at end. A 9000-character line gives pieces of
                // 4000, 4000 and 1000. An empty message logs nothing, and a trailing newline adds
                // no empty entry.
                if (end >= newline) {
                    start = end + 1;
                    break;
                }
                start = end;
            }
        }
    }

    /**
     * Identical characters match first. With ignoreCase, both the upper-case and lower-case forms
     * are compared, because some characters match in only one of the two mappings; 'a' and 'A'
     * match through toUpperCase.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        if (Character.toUpperCase(first) == Character.toUpperCase(second)) {
            return true;
        }
        return Character.toLowerCase(first) == Character.toLowerCase(second);
    }

    public static final boolean isWhitespace(char c) {
        // Character.isWhitespace excludes non-breaking spaces while isSpaceChar includes them, so
        // the union also treats U+00A0 as whitespace.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        Intrinsics.checkParameterIsNotNull(iterable, "$this$collectionSizeOrDefault");
        // Only a Collection reports its real size; any other Iterable gets defaultSize as an
        // estimate.
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    public static final <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        Intrinsics.checkParameterIsNotNull(collection, "$this$addAll");
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        // A Collection is added in one bulk call; other Iterables are added element by element.
        if (elements instanceof Collection) {
            return collection.addAll((Collection) elements);
        }
        boolean changed = false;
        for (T element : elements) {
            // The result is true if any single add changed the collection, so adding only
            // duplicates to a Set returns false.
            if (collection.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    // 数据源是标量时直接映射并订阅，返回 true 表示已处理
    public static <T, R> boolean tryScalarXMapSubscribe(ObservableSource<T> source, Observer<? super R> observer,
            Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        // Handles only sources that produce their value synchronously through Supplier. For any
        // other source it returns false, and the caller must subscribe the usual way.
        if (source instanceof Supplier) {
            Object item;
            try {
                item = ((Supplier) source).get();
            } catch (Throwable ex) {
                // throwIfFatal rethrows fatal errors before anything reaches the observer. Other
                // failures are passed with the observer to EmptyDisposable.error.
                throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }
            if (item == null) {
                // A null item completes the observer without values. On this path and the ones
                // below, observer.onSubscribe always receives its argument before onComplete or the scalar
                // run.
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                observer.onComplete();
                return true;
            }
            ObservableSource mapped;
            try {
                // A null from mapper throws inside the try here, so it reaches the observer
                // through the same error path as a thrown exception.
                mapped = Objects.requireNonNull(mapper.apply((T) item), "The mapper returned a null ObservableSource");
            } catch (Throwable ex) {
                throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }
            // If the mapped source is also a Supplier, its value is read directly and handed to a
            // ScalarDisposable that is run at once. Otherwise mapped.subscribe is called with the
            // observer.
            if (mapped instanceof Supplier) {
                Object value;
                try {
                    value = ((Supplier) mapped).get();
                } catch (Throwable ex) {
                    throwIfFatal(ex);
                    EmptyDisposable.error(ex, observer);
                    return true;
                }
                if (value == null) {
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onComplete();
                    return true;
                }
                ObservableScalarXMap.ScalarDisposable scalar = new ObservableScalarXMap.ScalarDisposable<>(observer, (R) value);
                observer.onSubscribe(scalar);
                // run emits the value and completes the observer, unless the observer disposed the
                // ScalarDisposable in onSubscribe.
                scalar.run();
            } else {
                // An inner source that is not a Supplier gets the observer directly, so its events
                // pass through unchanged.
                mapped.subscribe(observer);
            }
            return true;
        }
        return false;
    }

    /**
     * With no earlier failure, a close exception propagates unchanged. With one, a close exception
     * is handed to PlatformImplementations.addSuppressed together with cause and not rethrown, so the caller still sees the
     * original failure. The identity check skips that call when close threw cause itself.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        Intrinsics.checkParameterIsNotNull(cause, "$this$addSuppressed");
                        Intrinsics.checkParameterIsNotNull(closeException, "exception");
                        if (cause != closeException) {
                            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(cause, closeException);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any throwable, including a checked IOException from close, leaves through rethrow
            // with its original type.
            throw rethrow(t);
        }
    }

    // 基本类型的 Class 转成对应的包装类
    public static final <T> Class<T> getJavaObjectType(KClass<T> type) {
        Intrinsics.checkParameterIsNotNull(type, "$this$javaObjectType");
        // The cast requires the KClass to be backed by a Java Class. Primitives map to their
        // wrappers and anything else comes back as is: int.class becomes Integer.class, while
        // String.class stays the same.
        Class jClass = ((ClassBasedDeclarationContainer) type).getJClass();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        switch (jClass.getName()) {
            case "double":
                jClass = Double.class;
                break;
            case "int":
                jClass = Integer.class;
                break;
            case "byte":
                jClass = Byte.class;
                break;
            case "char":
                jClass = Character.class;
                break;
            case "long":
                jClass = Long.class;
                break;
            case "void":
                jClass = Void.class;
                break;
            case "boolean":
                jClass = Boolean.class;
                break;
            case "float":
                jClass = Float.class;
                break;
            case "short":
                jClass = Short.class;
                break;
            default:
                break;
        }
        return jClass;
    }

    public static final <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) {
        try {
            Intrinsics.checkParameterIsNotNull(appendable, "$this$appendElement");
            // transform takes priority over the type checks, so a transform result is appended
            // even for CharSequence elements.
            if (transform != null) {
                appendable.append(transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                // Appendable.append with a null CharSequence appends the four characters "null".
                appendable.append((CharSequence) element);
            } else if (element instanceof Character) {
                // The char overload appends the character itself rather than going through
                // String.valueOf.
                appendable.append(((Character) element).charValue());
            } else {
                appendable.append(String.valueOf(element));
            }
        } catch (Throwable t) {
            // Appendable.append declares IOException; rethrow passes it on unchanged without a
            // throws clause here.
            throw rethrow(t);
        }
    }

    public static final boolean arrayRangeEquals(byte[] first, int firstOffset, byte[] second, int secondOffset, int byteCount) {
        Intrinsics.checkNotNullParameter(first, "a");
        Intrinsics.checkNotNullParameter(second, "b");
        // No bounds are checked up front, so each offset plus byteCount must fit within its array.
        // A byteCount of 0 or less returns true without reading anything.
        for (int i = 0; i < byteCount; i++) {
            if (first[i + firstOffset] != second[i + secondOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final int checkRadix(int radix) {
        // Accepts 2 to 36, the radix range Java's digit conversion supports; the message prints
        // the range as 2..36.
        if (2 > radix || 36 < radix) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    /**
     * Requires both a cause and a message that passes the StringsKt.contains check against "getsockname
     * failed".
     */
    public static final boolean isAndroidGetsocknameError(AssertionError error) {
        Intrinsics.checkNotNullParameter(error, "$this$isAndroidGetsocknameError");
        Throwable cause = error.getCause();
        boolean result = false;
        if (cause != null) {
            String message = error.getMessage();
            if (message != null && StringsKt.contains((CharSequence) message, (CharSequence) "getsockname failed", false)) {
                result = true;
            }
        }
        return result;
    }

    public static final char single(char[] chars) {
        Intrinsics.checkParameterIsNotNull(chars, "$this$single");
        // Throws NoSuchElementException for an empty array and IllegalArgumentException for more
        // than one element, so a char is returned only when there is exactly one.
        int length = chars.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length != 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return chars[0];
    }

    // 根据元素个数估算 HashMap 的初始容量
    public static final int mapCapacity(int expectedSize) {
        // Sizes a HashMap so that expectedSize entries fit under the 0.75 load factor: 12 gives 12
        // / 0.75 + 1 = 17. Sizes below 3 just add 1, sizes of 2^30 or more give Integer.MAX_VALUE,
        // and negative values come back unchanged.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    private static final <T extends Throwable> RuntimeException rethrow(Throwable thrower) throws T {
        // Generic erasure turns the cast into no check, so the original throwable is thrown
        // whatever its type. The RuntimeException return type only lets callers write throw
        // rethrow(t), so the compiler sees that branch end there.
        throw (T)thrower;
    }

}
