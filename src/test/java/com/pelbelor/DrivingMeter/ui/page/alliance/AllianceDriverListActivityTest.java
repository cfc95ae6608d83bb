/*
 * Checks the team driver list from both sides. The member, who joins through the API, sees the
 * team's two members with the row buttons hidden. The owner, after switching accounts, dials the
 * member's row and removes him.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import app.util.AppUtils2;

public class AllianceDriverListActivityTest extends TeamTestBase {

    /** a driver sees the team's drivers without actions; the owner dials one and removes him from the team. */
    @Test
    public void driverSeesListOwnerDialsAndRemovesDriver() {
        Phone owner = new Phone("13914000031");
        String aid = createTeam(owner.http, "宝安车队");
        signIn("13914000032");
        api("POST", "alliance/" + aid + "/alliance_user", null);
        String member = approve(owner.http, aid);
        chooseTeam();
        AllianceDriverListActivity seen = (AllianceDriverListActivity) tile(AppUtils2.ALLIANCE_DRIVER_LIST);
        runUntil("drivers", () -> seen.users.size() == 2);
        // The row buttons stay hidden for a member who does not own the team.
        assertEquals(View.GONE, row(seen.rv, 0).findViewById(R.id.ll_buttons).getVisibility());

        switchTo("13914000031");
        chooseTeam();
        AllianceDriverListActivity drivers = (AllianceDriverListActivity) tile(AppUtils2.ALLIANCE_DRIVER_LIST);
        runUntil("drivers", () -> drivers.users.size() == 2);
        // Row order follows the server, so the member's row is chosen by membership id.
        int row = drivers.users.get(0)._id.equals(member) ? 0 : 1;
        row(drivers.rv, row).findViewById(R.id.img_phone).performClick();
        Intent dial = shadowOf(drivers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the bare mobile number, without a tel: prefix.
        assertEquals("13914000032", dial.getData().toString());

        row(drivers.rv, row).findViewById(R.id.btn_exit).performClick();
        tap("确定");
        runUntil("removed", () -> drivers.users.size() == 1);
        // Only the owner's approved membership is left on the server.
        assertEquals(1, get("alliance/" + aid + "/alliance_user?approval=1").getAsJsonArray().size());
    }
}
