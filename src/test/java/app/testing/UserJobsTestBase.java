package app.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.core.ApiClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Taps by visible text, and a second device: plain HTTP calls to the server stand-in. */
public abstract class UserJobsTestBase extends AppTestBase {

    /** 等 App 发出的请求都回来、回调跑完再结束：晚到的回调会落进下一个测试 */
    @After
    public void finishCalls() {
        Dispatcher calls = ((OkHttpClient) ApiClient.getInstance().getApiService().callFactory()).dispatcher();
        runUntil("requests done", () -> calls.runningCallsCount() == 0);
        run(50);
    }

    /** Signs in, opens the Me tab and taps one of its cells; returns the page it opened, if any. */
    protected Activity fromMe(String mobile, int cell) {
        signIn(mobile);
        tap("我的");
        click(cell);
        return startNext();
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
        throw new AssertionError("nothing shows " + text);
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
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs this mobile in on another device; returns that device's session cookie. */
    protected static String signInElsewhere(String mobile) throws Exception {
        http("GET", "sms_code?mobile=" + mobile, null, null);
        HttpURLConnection c = call("POST", "login_by_sms_code", "mobile=" + mobile + "&code=" + server.smsCode(mobile), null);
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        read(c);
        return cookie;
    }

    /** A JSON body (starting with "{") or a form; returns the response object. */
    protected static JsonObject http(String method, String path, String body, String cookie) throws Exception {
        return JsonParser.parseString(read(call(method, path, body, cookie))).getAsJsonObject();
    }

    private static HttpURLConnection call(String method, String path, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[4096];
            for (int k; (k = in.read(b)) > 0; ) buf.write(b, 0, k);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
