package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.drivingmeter.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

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
        final String uid;

        Phone(String mobile) throws Exception {
            call("GET", "sms_code?mobile=" + mobile, null);
            uid = call("POST", "login_by_sms_code", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.smsCode(mobile) + "\"}")
                    .getAsJsonObject().get("_id").getAsString();
        }

        /** Sends the request and returns the envelope's data (fails on an error status). */
        JsonElement call(String method, String path, String json) throws Exception {
            RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
            if (body == null && !method.equals("GET")) body = RequestBody.create(null, new byte[0]);
            try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + path).method(method, body).build()).execute()) {
                String text = r.body().string();
                if (!r.isSuccessful()) throw new AssertionError(r.code() + " " + text);
                return JsonParser.parseString(text).getAsJsonObject().get("data");
            }
        }

        /** Creates a team (this phone owns it) and returns its id. */
        String createTeam(String name) throws Exception {
            return call("POST", "alliance", "{\"name\":\"" + name + "\",\"content\":\"" + name
                    + "\",\"province\":\"广东省\",\"city\":\"深圳市\",\"area\":\"南山区\"}").getAsJsonObject().get("_id").getAsString();
        }

        /** The team's approved members, as the owner's list shows them. */
        JsonElement members(String aid) throws Exception {
            return call("GET", "alliance/" + aid + "/alliance_user?approval=1", null);
        }
    }

    /** GET through the app's own client and session; returns the envelope's data. */
    protected static JsonElement get(String path) throws Exception {
        OkHttpClient app = (OkHttpClient) ApiClient.getInstance().getApiService().callFactory();
        try (Response r = app.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data");
        }
    }

    /** The owner's phone makes a team and the member applies and is approved; returns the team id. */
    protected static String team(Phone owner, Phone member) throws Exception {
        String aid = owner.createTeam("南山车队");
        member.call("POST", "alliance/" + aid + "/alliance_user", "{}");
        for (JsonElement m : owner.call("GET", "alliance/" + aid + "/alliance_user?approval=0", null).getAsJsonArray()) {
            owner.call("POST", "alliance/" + aid + "/alliance_user/" + m.getAsJsonObject().get("_id").getAsString() + "/examine", null);
        }
        return aid;
    }

    /** From the home page: team button → (no current team) team list → tap the joined team, which becomes current. */
    protected AllianceListActivity chooseTeam() {
        click(R.id.btn_alliance);
        startNext();
        AllianceListActivity list = (AllianceListActivity) startNext();
        host = list;
        runUntil("joined teams", () -> list.alliances.size() > 0);
        clickItem(list.rv, 0);
        return list;
    }

    /**
     * Does what the dashboard's tile for this page does (same flag, same extras): the dashboard itself
     * cannot open with a current team, `Integer.parseInt(DateUtils.formatNow(""))` throws on its blank pattern.
     */
    Activity host;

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

    protected static void clickItem(RecyclerView rv, int position) {
        runUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Clicks the topmost shown view whose text is exactly this. */
    protected static void clickText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<TextView> views = new ArrayList<>();
            collect(roots.get(i), TextView.class, views);
            for (TextView v : views) {
                if (v.isShown() && text.contentEquals(v.getText())) {
                    v.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no text " + text);
    }
}
