package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.drivingmeter.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.robolectric.RuntimeEnvironment;

import app.alliance.callback.AllianceStatus;
import app.core.AppSettings;
import app.testing.AppTestBase;
import app.util.AppUtils2;
import okhttp3.OkHttpClient;

/** Team (alliance) helpers: team setup over HTTP, the way into a team, the dashboard's tiles. */
public abstract class TeamTestBase extends AppTestBase {

    /** A team charge template for the whole day, as the template page sends it. */
    static final String DAY = "{\"templateName\":\"日间\",\"mode\":\"mileage\",\"timeSoltArray\":\"[{\\\"start_time\\\":\\\"00:00\\\","
            + "\\\"end_time\\\":\\\"23:59\\\",\\\"initiate_price\\\":30,\\\"initiate_mileage\\\":5,\\\"mode\\\":\\\"mileage\\\"}]\"}";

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
        me(R.id.cell_xtsz);
        run(1500); // the pages' own requests (and the home page's one-second ad timer) go first: one answered after signing out signs out again
        click(R.id.btn_logout);
        tap("退出登录");
        runUntil("signed out", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        return login(mobile);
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

    /** A real small image file (a 1x1 GIF) in the app's cache. */
    protected static File smallImage(String name) throws IOException {
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(img.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        return img;
    }
}
