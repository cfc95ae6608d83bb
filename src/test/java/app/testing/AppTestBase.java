package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.core.ApiClient;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
    private static long lastTestEnd;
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
        // Work the last test left: home's ad/reward timer fires a second after home shows, on its own thread, and
        // its replies (even a 401 that signs out) land on this test's main looper. Let it come, then drop it.
        Thread.sleep(Math.max(0, lastTestEnd + 1500 - System.currentTimeMillis()));
        ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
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
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        SPUtils.getInstance().put("API_BASE_URL", server.baseUrl(), true);
    }

    @After
    public void stopApp() {
        // the app's requests come back and their callbacks run in this test, not in the next one
        Dispatcher calls = app().dispatcher();
        runUntil("requests done", () -> calls.runningCallsCount() == 0);
        run(50);
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
        lastTestEnd = System.currentTimeMillis();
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
        return next == null ? null : open(next);
    }

    /** Opens the page this intent names, as the system would. */
    protected Activity open(Intent next) {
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

    /** Clicks the topmost shown view with this text, or its nearest clickable parent (tabs, list rows). */
    protected static void tap(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = withText(roots.get(i), text);
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) {
                v.performClick();
                run(100);
                return;
            }
        }
        throw new AssertionError("nothing shows " + text + " in\n" + screenText());
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Types into the input of the topmost window that has one (the app's input dialogs). */
    protected static void enter(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            EditText v = first(roots.get(i), EditText.class);
            if (v != null) {
                v.setText(text);
                return;
            }
        }
        throw new AssertionError("no input on screen");
    }

    protected static <T extends View> T first(View v, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(v, cls, found);
        return found.isEmpty() ? null : found.get(0);
    }

    protected static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
    }

    /** Turns the wheels of the picker on top to these rows, as a finger would (linked wheels follow). */
    protected static void pick(int... rows) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(windows().get(windows().size() - 1), NumberPicker.class, wheels);
        try {
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            for (int i = 0; i < rows.length; i++) set.invoke(wheels.get(i), rows[i], true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the image in as PictureSelector's result callback does (cropped to side x side), for the pick the app asked for last. */
    protected static void picked(File image, int side) {
        LocalMedia media = new LocalMedia();
        media.setCompressPath(image.getPath());
        media.setCropImageWidth(side);
        media.setCropImageHeight(side);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** Grants what the home page asks for, so that it locates the phone (before signIn). */
    protected static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /** A GPS fix at this place, now, as the phone's location service reports it. */
    protected static void fix(double lat, double lng) {
        fix(lat, lng, System.currentTimeMillis());
    }

    /** A GPS fix at the given place and time, fed through LocationManager. */
    protected static void fix(double lat, double lng, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setSpeed(10);
        l.setTime(time);
        l.setElapsedRealtimeNanos(time * 1000000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        run(50);
    }

    /**
     * The phone's geocoder (Robolectric's knows no place), for tests that name it in @Config: south of 25°N every
     * point is Shenzhen's civic centre, elsewhere "No. n, Test Road" in Hangzhou.
     */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            boolean sz = lat < 25;
            Address a = new Address(Locale.CHINA);
            a.setAdminArea(sz ? "广东省" : "浙江省");
            a.setLocality(sz ? "深圳市" : "杭州市");
            a.setSubLocality(sz ? "福田区" : "西湖区");
            a.setAddressLine(0, a.getAdminArea() + a.getLocality() + a.getSubLocality() + (sz ? "市民中心" : "测试路" + Math.round(lat * 1000 % 1000) + "号"));
            return Collections.singletonList(a);
        }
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
        return login(mobile);
    }

    /** On the login page the app asked for: signs in by SMS code; returns the home page. */
    protected Activity login(String mobile) {
        Activity login = startNext();
        type(R.id.edit_mobile, mobile);
        click(R.id.btn_code);
        runUntil("sms code", () -> server.smsCode(mobile) != null);
        type(R.id.edit_code, server.smsCode(mobile));
        click(R.id.btn_login);
        runUntil("login", login::isFinishing);
        return startNext();
    }

    /** Signs in and opens the page behind this cell of the Me tab. */
    protected Activity fromMe(String mobile, int cell) {
        signIn(mobile);
        return me(cell);
    }

    /** From the home page: taps the Me tab and one of its cells; returns the page it opened, if any. */
    protected Activity me(int cell) {
        tap("我的");
        click(cell);
        return startNext();
    }

    /** Another phone: signs in by SMS code over the server's HTTP API as the app does (none for null) and keeps its session. */
    protected static class Phone {
        public final List<Cookie> cookies = new ArrayList<>();
        public final OkHttpClient http = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                cookies.addAll(list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookies;
            }
        }).build();

        public Phone(String mobile) {
            if (mobile == null) return;
            call("GET", "sms_code?mobile=" + mobile, null);
            call("POST", "login_by_sms_code", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.smsCode(mobile) + "\"}");
        }

        public JsonElement call(String method, String path, String json) {
            return send(http, method, path, json);
        }
    }

    /** Sends the request with this client and returns the envelope's data (fails on an error status). */
    protected static JsonElement send(OkHttpClient http, String method, String path, String json) {
        return reply(http, method, path, json, true).get("data");
    }

    /** The reply to the request sent with this client, data or msg; `strict` fails on an error status. */
    protected static JsonObject reply(OkHttpClient http, String method, String path, String json, boolean strict) {
        RequestBody body = method.equals("GET") ? null : RequestBody.create(MediaType.parse("application/json"), json == null ? "{}" : json);
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + path).method(method, body).build()).execute()) {
            String text = r.body().string();
            if (strict && !r.isSuccessful()) throw new AssertionError(r.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's own client, with its session. */
    protected static OkHttpClient app() {
        return (OkHttpClient) ApiClient.getInstance().getApiService().callFactory();
    }

    /** A call as the app, with its session; returns the envelope's data. */
    protected static JsonElement api(String method, String path, String json) {
        return send(app(), method, path, json);
    }

    protected static JsonElement get(String path) {
        return api("GET", path, null);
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
