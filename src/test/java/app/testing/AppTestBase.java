package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import com.pelbelor.DrivingMeter.ui.page.LaunchActivity;
import com.pelbelor.drivingmeter.R;

/**
 * Runs the app in Robolectric against the server stand-in: starts the server once per JVM, points
 * the app at it through the API_BASE_URL setting, and clears the app's static singletons that would
 * otherwise outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    private static final String[] SINGLETONS = {
            "app.core.ApiClient", "app.core.AppSettings", "app.core.OrderManager", "app.core.AppNotifier",
            "app.core.GeocodeSearchHolder", "app.activity.ActivityStack", "app.toast.audio.AudioPlayer",
            "app.taxi.core.util.audio.TtsEngine", "lib.app.main.util.network.NetworkMonitor",
            "app.client.core.manager.BackgroundServiceManager", "quanetro.service.ForegroundNotification",
            "com.pelbelor.DrivingMeter.service.QuanetroService", "com.imuxuan.floatingview.FloatingView",
    };

    @Before
    public void startApp() throws Exception {
        // As on a phone: Retrofit and OkHttp pick their Android platform, which hands call
        // results to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = new ApiServer(0);
            server.start();
        }
        for (String name : SINGLETONS) clearStatics(Class.forName(name));
        clearStatics(Class.forName("com.blankj.utilcode.util.SPUtils"));
        // PictureSelector ignores a tap within 600 ms of the last one, by a clock that restarts each test
        Field lastClick = Class.forName("com.luck.picture.lib.utils.DoubleUtils").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        SPUtils.getInstance().put("API_BASE_URL", server.baseUrl(), true);
    }

    @After
    public void stopApp() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
    }

    /** Nulls static fields holding instances and empties static maps, as on a fresh process. */
    private static void clearStatics(Class<?> cls) throws IllegalAccessException {
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() || f.getType() == String.class) continue;
            f.setAccessible(true);
            Object v = f.get(null);
            if (v instanceof Map) {
                ((Map<?, ?>) v).clear();
            } else if (!Modifier.isFinal(f.getModifiers())) {
                f.set(null, null);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Starts the activity the app asked for last, as the system would. */
    protected Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper, the app's timers and its network calls run for the given time. */
    protected static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds, failing after ten seconds. */
    protected static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + ", screen:\n" + screenText());
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The root views of all windows on screen, bottom first. */
    protected static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) roots.add(wm.getRootView(name));
        return roots;
    }

    /** The shown view with this id in the topmost window that has one. */
    protected static View find(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    protected static void click(int id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    /**
     * Starts the app as a phone does, agrees to the privacy policy and signs in by SMS code; returns
     * the home page.
     */
    protected Activity signIn(String mobile) {
        launch(LaunchActivity.class, null);
        runUntil("privacy dialog", () -> screenText().contains("用户协议与隐私政策"));
        click(R.id.click_positive);
        run(300);
        Activity login = startNext();
        type(R.id.edit_mobile, mobile);
        click(R.id.btn_code);
        runUntil("sms code", () -> server.smsCode(mobile) != null);
        type(R.id.edit_code, server.smsCode(mobile));
        click(R.id.btn_login);
        runUntil("login", login::isFinishing);
        return startNext();
    }

    /** The texts of the visible TextViews of all windows. */
    protected static String screenText() {
        StringBuilder sb = new StringBuilder();
        for (View root : windows()) collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
