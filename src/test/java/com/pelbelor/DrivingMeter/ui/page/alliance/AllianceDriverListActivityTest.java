package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;

public class AllianceDriverListActivityTest extends TeamTestBase {

    /** 36: the owner lists the team's drivers, dials one and removes him from the team. */
    @Test
    public void ownerDialsAndRemovesDriver() throws Exception {
        Phone member = new Phone("13914000032");
        signIn("13914000031");
        String aid = createTeam(app(), "宝安车队"), applicant = join(member, aid);
        chooseTeam();
        AllianceDriverListActivity drivers = (AllianceDriverListActivity) tile(405);
        runUntil("drivers", () -> drivers.users.size() == 2);
        int row = drivers.users.get(0)._id.equals(applicant) ? 0 : 1;
        row(drivers.rv, row).findViewById(R.id.img_phone).performClick();
        Intent dial = shadowOf(drivers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("13914000032", dial.getData().toString());

        row(drivers.rv, row).findViewById(R.id.btn_exit).performClick();
        clickText("确定");
        runUntil("removed", () -> drivers.users.size() == 1);
        assertEquals(1, get("alliance/" + aid + "/alliance_user?approval=1").getAsJsonArray().size());
    }
}
