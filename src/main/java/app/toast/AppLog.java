package app.toast;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * 日志输出。
 */
public class AppLog {

    private static final String TAG = "DrivingMeter";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }

    public static void log(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }

    public static void println(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void logArray(String[] items) {
        Log.d(TAG, Arrays.toString(items));
    }

    public static void logPayResult(Map<String, String> result) {
        Log.d(TAG, String.valueOf(result));
    }

    public static void logThrowable(int level, String msg, Throwable throwable) {
        Log.println(level, TAG, msg + "\n" + Log.getStackTraceString(throwable));
    }
}
