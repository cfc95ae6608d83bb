package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.drivingmeter.R;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.alliance.callback.AllianceStatus;
import app.core.ApiClient;
import app.core.AppSettings;
import app.testing.AppTestBase;
import app.util.AppUtils2;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Team (alliance) helpers: a second phone over HTTP, the way into a team, the dashboard's tiles. */
public abstract class TeamTestBase extends AppTestBase {

    /**
     * The home page's ad timer fires a second after it shows, on its own thread: from a test that just
     * ended it would reach this one's fresh session, get 401 and sign this one out. Let it fire first.
     */
    @Before
    public void letTimersOfLastTestFire() {
        run(1100);
    }

    /** Another driver's phone: signs in by SMS code over the server's HTTP API as the app does and keeps its session. */
    protected static class Phone {
        final List<Cookie> cookies = new ArrayList<>();
        final OkHttpClient http = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                cookies.addAll(list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookies;
            }
        }).build();

        Phone(String mobile) {
            call("GET", "sms_code?mobile=" + mobile, null);
            call("POST", "login_by_sms_code", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.smsCode(mobile) + "\"}");
        }

        JsonElement call(String method, String path, String json) {
            return send(http, method, path, json);
        }
    }

    /** A team charge template for the whole day, as the template page sends it. */
    static final String DAY = "{\"templateName\":\"日间\",\"mode\":\"mileage\",\"timeSoltArray\":\"[{\\\"start_time\\\":\\\"00:00\\\","
            + "\\\"end_time\\\":\\\"23:59\\\",\\\"initiate_price\\\":30,\\\"initiate_mileage\\\":5,\\\"mode\\\":\\\"mileage\\\"}]\"}";

    /** A GPS fix, as the phone's location service reports it. */
    protected static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Sends the request with this client and returns the envelope's data (fails on an error status). */
    static JsonElement send(OkHttpClient http, String method, String path, String json) {
        RequestBody body = method.equals("GET") ? null : RequestBody.create(MediaType.parse("application/json"), json == null ? "{}" : json);
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + path).method(method, body).build()).execute()) {
            String text = r.body().string();
            if (!r.isSuccessful()) throw new AssertionError(r.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's own client, with its session. */
    protected static OkHttpClient app() {
        return (OkHttpClient) ApiClient.getInstance().getApiService().callFactory();
    }

    protected static JsonElement api(String method, String path, String json) {
        return send(app(), method, path, json);
    }

    protected static JsonElement get(String path) {
        return api("GET", path, null);
    }

    /** The user of this client creates a team (and owns it); returns its id. */
    protected static String createTeam(OkHttpClient http, String name) {
        return send(http, "POST", "alliance", "{\"name\":\"" + name + "\",\"city\":\"深圳市\"}").getAsJsonObject().get("_id").getAsString();
    }

    /** The owner (this client's user) approves the team's first applicant; returns the membership id. */
    protected static String approve(OkHttpClient owner, String aid) {
        String id = send(owner, "GET", "alliance/" + aid + "/alliance_user?approval=0", null).getAsJsonArray().get(0).getAsJsonObject().get("_id").getAsString();
        send(owner, "POST", "alliance/" + aid + "/alliance_user/" + id + "/examine", null);
        return id;
    }

    /** The driver applies to the team and its owner, the app's user, approves him; returns his membership id. */
    protected static String join(Phone driver, String aid) {
        driver.call("POST", "alliance/" + aid + "/alliance_user", null);
        return approve(app(), aid);
    }

    /** Signs out the app's way (Me → settings → sign out) and signs in with another number; returns the home page. */
    protected Activity switchTo(String mobile) {
        clickText("我的");
        click(R.id.cell_xtsz);
        startNext();
        run(1500); // the pages' own requests (and the home page's one-second ad timer) go first: one answered after signing out signs out again
        click(R.id.btn_logout);
        clickText("退出登录");
        runUntil("signed out", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        Activity login = startNext();
        type(R.id.edit_mobile, mobile);
        click(R.id.btn_code);
        runUntil("sms code", () -> server.smsCode(mobile) != null);
        type(R.id.edit_code, server.smsCode(mobile));
        click(R.id.btn_login);
        runUntil("login", login::isFinishing);
        return startNext();
    }

    /** The driver meters and ends an order with the team's template, as the meter does. */
    protected static String order(OkHttpClient http, String aid, int amount) {
        JsonObject template = send(http, "GET", "alliance/" + aid + "/charging", null).getAsJsonArray().get(0).getAsJsonObject(), body = new JsonObject();
        body.addProperty("charging", template.toString());
        String id = send(http, "POST", "mileage_order", body.toString()).getAsJsonObject().get("_id").getAsString();
        send(http, "PUT", "mileage_order/" + id, "{\"end\":true,\"amount\":" + amount + "}");
        return id;
    }

    Activity host;

    /** From the home page: team button → (no current team) team list → tap the joined team, which becomes current. */
    protected void chooseTeam() {
        click(R.id.btn_alliance);
        startNext();
        AllianceListActivity list = (AllianceListActivity) startNext();
        host = list;
        runUntil("joined teams", () -> list.alliances.size() > 0);
        clickItem(list.rv, 0);
    }

    /**
     * Does what the dashboard's tile for this page does (same flag, same extras): the dashboard itself
     * cannot open with a current team, `Integer.parseInt(DateUtils.formatNow(""))` throws on its blank pattern.
     */
    protected Activity tile(int page) {
        AllianceUser me = GsonUtils.fromJson(AppSettings.getInstance().getAllianceUser(), AllianceUser.class);
        AllianceStatus.enabled = me.isOwner();
        Bundle bundle = new Bundle();
        bundle.putString("alliance_id", me.alliance._id);
        bundle.putString("alliance", GsonUtils.toJson(me.alliance));
        bundle.putInt("KEY_CHART_TYPE", 1);
        if (!me.isOwner()) bundle.putString("alliance_user", GsonUtils.toJson(me));
        AppUtils2.startPage(host, page, bundle);
        return startNext();
    }

    /** The row's view once the list shows it. */
    protected static View row(RecyclerView rv, int position) {
        runUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void clickItem(RecyclerView rv, int position) {
        row(rv, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the image in as PictureSelector's result callback does, for the pick the app asked for last. */
    protected static void picked(File image) {
        LocalMedia media = new LocalMedia();
        media.setCompressPath(image.getPath());
        media.setCropImageWidth(300);
        media.setCropImageHeight(300);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(list);
    }

    /** PictureSelector drops a tap within 600 ms of its last one, timed by a static that a fresh process would not carry over. */
    protected static void forgetLastPictureTap() throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** A real small image file (a 1x1 GIF) in the app's cache. */
    protected static File smallImage(String name) throws IOException {
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(img.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        return img;
    }

    /** Turns the wheels of the picker on top to these rows, as a finger would (linked wheels follow). */
    protected static void pick(int... rows) throws Exception {
        List<View> roots = windows();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(roots.get(roots.size() - 1), NumberPicker.class, wheels);
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        for (int i = 0; i < rows.length; i++) set.invoke(wheels.get(i), rows[i], true);
    }

    static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    /** Clicks (the clickable holder of) the topmost shown text that is exactly this. */
    protected static void clickText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<TextView> views = new ArrayList<>();
            collect(roots.get(i), TextView.class, views);
            for (TextView v : views) {
                if (v.isShown() && text.contentEquals(v.getText())) {
                    View c = v;
                    while (!c.hasOnClickListeners() && c.getParent() instanceof View) c = (View) c.getParent();
                    c.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no text " + text);
    }
}
