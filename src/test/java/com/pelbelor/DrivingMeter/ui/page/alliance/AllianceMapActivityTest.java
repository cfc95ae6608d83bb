/*
 * Checks that a member who turns share_location on has the home page's fix reported to the server.
 * The owner's member list then shows that fix as the member's user_login_status.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

public class AllianceMapActivityTest extends TeamTestBase {

    /** a driver who shares his location has the home page's fix sent every scan span; the team's member list carries it. */
    @Test
    public void sharedDriverPositionReachesTheTeam() {
        grantLocation();
        Phone owner = new Phone("13914000101");
        String aid = createTeam(owner.http, "石岩车队");
        signIn("13914000102");
        api("POST", "alliance/" + aid + "/alliance_user", null);
        String member = approve(owner.http, aid);
        // Turned on through the API, as the member himself.
        api("PUT", "alliance_user/" + member, "{\"share_location\":true}");

        fix(22.70, 113.95);
        // Ten seconds of idle main-looper time give the timed send its turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        runUntil("position sent", () -> position(owner, aid) != null);
        assertEquals(22.70, position(owner, aid).get("latitude").getAsDouble(), 0.01);
        assertEquals(113.95, position(owner, aid).get("longitude").getAsDouble(), 0.01);
    }

    /**
     * Returns the first approved membership that carries a user_login_status object, or null when
     * none does yet; a JSON null or any other value is skipped.
     */
    static JsonObject position(Phone owner, String aid) {
        for (JsonElement m : owner.call("GET", "alliance/" + aid + "/alliance_user?approval=1", null).getAsJsonArray()) {
            JsonElement status = m.getAsJsonObject().get("user_login_status");
            if (status != null && status.isJsonObject()) return status.getAsJsonObject();
        }
        return null;
    }
}
