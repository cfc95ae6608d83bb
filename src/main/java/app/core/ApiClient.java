/*
 * Lazily builds one shared Retrofit instance over an OkHttp client that persists cookies, signs
 * requests, sets JSON and User-Agent headers and watches every response. Callers reach it through
 * getInstance().getApiService() and create service interfaces from it. A 401 response starts a
 * forced logout on the main thread: it opens the login page, shows a toast, finishes the other
 * activities and clears the user, alliance team, timer and local orders. That logout happens at
 * most once per 60 seconds, tracked by lastLogoutTime. Every non-200 response is also reported as
 * a network_error analytics event.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.pelbelor.DrivingMeter.app.AppApplication;
import com.pelbelor.DrivingMeter.ui.page.LoginActivity;

import io.realm.Realm;

import java.io.IOException;
import java.net.Proxy;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.network.cookie.PersistentCookieJar;
import app.network.sign.SignInterceptor;
import app.toast.AppLog;
import app.toast.DateUtils;
import app.util.AppUtils2;
import app.util.LocalStore;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * 网络请求管理器
 */
public class ApiClient {
    // 单例模式下用于记录 ApiClient 的唯一实例
    public static volatile ApiClient instance;

    // 使用 OkHttp 创建的 Retrofit 实例
    public Retrofit apiService;

    // 单例模式下用于获取 ApiClient 实例的 getInstance 方法
    public static ApiClient getInstance() {
        // Double-checked locking on ApiClient.class. The volatile field makes the finished
        // instance visible to other threads that pass the first null check.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    // 懒加载创建 Retrofit，确保 OkHttp 只被创建一个实例
    public Retrofit getApiService() {
        // Built only on the first call and returned as-is afterwards, so the base URL read from
        // SPUtils is fixed for the life of this instance.
        if (apiService == null) {
            final Context context = AppApplication.appContext;
            // NO_PROXY bypasses any system proxy. The pool keeps up to 8 idle connections for 20
            // seconds each, and all three timeouts are 30 seconds.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY)
                    .cookieJar(new PersistentCookieJar(context)) // 设置 CookieJar 以保存和传递 Cookie
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(8, 20, TimeUnit.SECONDS))
                    .addInterceptor(new SignInterceptor(context))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain interceptor) throws IOException {
                            // This interceptor was added after SignInterceptor, so it runs second
                            // and the signing step sees the request before these headers are set.
                            Request request = interceptor.request();
                            Request.Builder requestBuilder = request.newBuilder();

                            // 读取应用版本信息，拼接 User-Agent
                            PackageInfo info = null;
                            PackageManager packageManager = context.getPackageManager();
                            try {
                                // Version code and name come from the installed package of this
                                // app.
                                info = packageManager.getPackageInfo(context.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Produces a parenthesized, pipe-separated string: a fixed app tag,
                            // then versionCode, versionName, Build.MODEL and
                            // Build.VERSION.RELEASE. For example, versionCode 12 and versionName
                            // 1.2.0 appear as |12|1.2.0| before the device fields.
                            String userAgent = "(" + String.format("Android-DrivingMeter|%d|%s|%s|%s",
                                    Integer.valueOf(info.versionCode), info.versionName, Build.MODEL, Build.VERSION.RELEASE) + ")";

                            // header() replaces any existing value, so these three override
                            // whatever a caller or the signing step set under the same names.
                            requestBuilder.header("Content-Type", "application/json;charset=UTF-8")
                                    .header("Accept", "application/json")
                                    .header("User-Agent", userAgent);
                            // 创建一个新的请求对象，并将新添加的 Header 包含在内
                            Request newRequest = requestBuilder.build();
                            AppLog.log(newRequest.toString());

                            // The response is always returned unchanged below. The 401 handling is
                            // only posted to the main looper and does not delay or alter it.
                            Response response = interceptor.proceed(newRequest);
                            // 处理 401 错误
                            if (response.code() == 401) {
                                // Starting activities, toasts and finishing activities need the
                                // main thread, while interceptors run on an OkHttp worker thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils2.executeTransactionAsync2(new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                            }
                                        });

                                        Activity topActivity = ActivityUtils.getTopActivity();
                                        // No logout flow runs when no activity is in front or the
                                        // login page is already on top.
                                        if (topActivity != null && !(topActivity instanceof LoginActivity)) {
                                            boolean shouldPopup;
                                            // The first 401 since this instance was created always
                                            // logs out. Later ones do so only after more than 60
                                            // seconds: a 401 45 s after the last logout is
                                            // ignored, one at 61 s logs out again.
                                            if (lastLogoutTime == null) {
                                                shouldPopup = true;
                                            } else {
                                                Date now = new Date();
                                                long diffMs = now.getTime() - lastLogoutTime.getTime();
                                                // 60 秒内不重复弹框
                                                shouldPopup = diffMs > 60 * 1000;
                                            }

                                            if (shouldPopup) {
                                                AppUtils2.startPage(topActivity, AppUtils2.LOGIN, null);

                                                // Stamped here so that 401s from other in-flight
                                                // requests, whose runnables are posted after this
                                                // one, fall into the 60-second throttle.
                                                lastLogoutTime = new Date();

                                                // 显示错误消息
                                                ToastUtils.showShort("账号已在其他设备登录，请重新登录");

                                                // 关闭其他的 Activity
                                                ActivityUtils.finishOtherActivities(LoginActivity.class);

                                                // 注销本地用户信息
                                                ModelManager.getInstance().doLogout();

                                                // 清除记住的登陆团队
                                                AppSettings.getInstance().clearAllianceUser();

                                                // 停止计时器
                                                if (AppUtils2.delayedTaskTimer != null) {
                                                    // Nulling after cancel keeps the null check above
                                                    // from cancelling a finished timer again.
                                                    AppUtils2.delayedTaskTimer.cancel();
                                                    AppUtils2.delayedTaskTimer = null;
                                                }

                                                // 删除本地的订单
                                                LocalStore.deleteAllOrders();
                                                AppUtils2.executeTransactionAsync2(new Realm.Transaction.OnSuccess() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }

                            // Any code other than 200 is reported, including the 401 above and
                            // other 2xx codes. The event joins url, method, code and time with
                            // "--".
                            if (response.code() != 200) {
                                String now = DateUtils.currentDateTime();
                                String event = newRequest.url() + "--" + newRequest.method() + "--" + response.code() + "--" + now;
                                MobclickAgent.onEvent(AppApplication.appContext, "network_error", event);
                            }

                            return response;
                        }
                    });

            OkHttpClient okHttpClient = okHttpClientBuilder.build();

            // The base URL is read from SPUtils key API_BASE_URL with a fallback. Retrofit
            // requires it to end in "/".
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SPUtils.getInstance().getString("API_BASE_URL", "https://api.service.example/"))
                    .client(okHttpClient)
                    .build();

            apiService = retrofit;
        }

        return apiService;
    }

    /**
     * Time of the last forced logout, null until the first one. It is only read and written inside
     * the runnable posted to the main thread.
     */
    public Date lastLogoutTime;
}
