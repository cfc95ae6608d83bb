/*
 * Walks the team list from a fresh account. The joined tab starts empty, and the all tab holds the
 * owner's new team, whose info page sends the application. Once the owner approves over HTTP, the
 * joined tab shows one team; tapping it stores that team as the current membership and moves on to
 * the team home page.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.core.AppSettings;

public class AllianceListActivityTest extends TeamTestBase {

    /** a driver finds a team among all teams, applies from its info page, is approved, then picks it as current team. */
    @Test
    public void findApplyAndSwitchTeam() throws Exception {
        Phone owner = new Phone("13914000011");
        String aid = createTeam(owner.http, "福田车队");
        signIn("13914000012");
        click(R.id.btn_alliance);
        // With no current team, the team button's first page goes on to the list, and the second
        // startNext returns that list.
        startNext();
        AllianceListActivity list = (AllianceListActivity) startNext();
        runUntil("empty joined list", () -> list.emptyView.getText().toString().startsWith("您还没有加入团队"));
        run(500); // the list's auto refresh (posted when it is first shown) may still be loading
        runUntil("refreshed", () -> !list.refreshView.refreshing);
        click(R.id.tab_all);
        runUntil("all teams", () -> list.alliances.stream().anyMatch(a -> a._id.equals(aid)));
        int row = 0;
        while (!list.alliances.get(row)._id.equals(aid)) row++;
        clickItem(list.rv, row);
        AllianceInfoActivity info = (AllianceInfoActivity) startNext();
        assertEquals("福田车队", info.txt_name.getText().toString());
        click(R.id.btn_join);
        runUntil("applied", () -> screenText().contains("申请已发送"));
        approve(owner.http, aid);

        click(R.id.tab_join);
        runUntil("joined team", () -> list.alliances.size() == 1);
        clickItem(list.rv, 0);
        AllianceUser current = GsonUtils.fromJson(AppSettings.getInstance().getAllianceUser(), AllianceUser.class);
        assertEquals(aid, current.alliance._id);
        // The applicant is not the owner, and choosing a team finishes the list.
        assertTrue(!current.isOwner() && list.isFinishing());
        assertEquals(AllianceHomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
