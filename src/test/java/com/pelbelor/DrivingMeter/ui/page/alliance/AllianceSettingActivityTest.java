/*
 * Uses one team seen from both accounts. The member reads the default dispatch rule and leaves,
 * which clears his stored membership. The owner turns member dispatching on and sees the count
 * drop to one, then dismisses the team, which marks it deleted and clears his stored membership
 * too.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.core.AppSettings;
import app.util.AppUtils2;

public class AllianceSettingActivityTest extends TeamTestBase {

    /** a member reads the rules and leaves; the owner lets members dispatch, then dismisses the team. */
    @Test
    public void memberLeavesOwnerSetsAndDismisses() throws Exception {
        Phone member = new Phone("13914000042");
        signIn("13914000041");
        String aid = createTeam(app(), "龙岗车队");
        join(member, aid);

        switchTo("13914000042");
        chooseTeam();
        AllianceSettingActivity rules = (AllianceSettingActivity) tile(AppUtils2.ALLIANCE_SETTING);
        // The default rule forbids members dispatching to each other; the owner changes it below.
        assertEquals("禁止成员相互派单", rules.txt_member_take_order.getText().toString());
        click(R.id.btn_exit);
        tap("确定退出");
        // Leaving finishes the settings page.
        runUntil("left", rules::isFinishing);
        assertTrue(AppSettings.getInstance().getAllianceUser().isEmpty());

        switchTo("13914000041");
        chooseTeam();
        AllianceSettingActivity settings = (AllianceSettingActivity) tile(AppUtils2.ALLIANCE_SETTING);
        // Toggling the switch saves it; no save button is pressed.
        click(R.id.sv_member_take_order);
        runUntil("saved", () -> get("alliance/" + aid).getAsJsonObject().get("allow_members_to_assign_orders").getAsBoolean());
        // Only the owner is left, since the member has quit.
        assertEquals(1, get("alliance/" + aid).getAsJsonObject().get("user_count").getAsInt());
        click(R.id.btn_dissolve);
        tap("确定解散");
        runUntil("dismissed", settings::isFinishing);
        JsonObject team = get("alliance/" + aid).getAsJsonObject();
        assertTrue(team.get("is_delete").getAsBoolean());
        assertFalse(AppSettings.getInstance().getAllianceUser().length() > 0);
    }
}
