/*
 * Meters three ended orders with the team template, 100 by the owner and 30 twice by the driver.
 * It then checks that the rank page orders the two drivers differently by income and by count.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import app.util.AppUtils2;

public class AllianceRankActivityTest extends TeamTestBase {

    /** this month's ranking of the team's drivers, by income and by order count. */
    @Test
    public void monthlyRankingByIncomeAndCount() {
        Phone driver = new Phone("13914000072");
        // Each phone is credited 100 before it meters orders.
        server.credit("13914000072", 100);
        signIn("13914000071");
        server.credit("13914000071", 100);
        String aid = createTeam(app(), "光明车队");
        join(driver, aid);
        api("POST", "alliance/" + aid + "/charging", DAY);
        order(app(), aid, 100);
        order(driver.http, aid, 30);
        order(driver.http, aid, 30);
        chooseTeam();
        AllianceRankActivity rank = (AllianceRankActivity) tile(AppUtils2.ALLIANCE_RANK);
        runUntil("by income", () -> rank.reports.size() == 2);
        // By income the owner leads, 100 against 2 × 30 = 60.
        assertEquals(100, rank.reports.get(0).amount, 0.001);
        assertEquals("13914000071", rank.reports.get(0).alliance_user.user.mobile);
        click(R.id.tab_count);
        runUntil("by count", () -> rank.reports.size() == 2 && rank.reports.get(0).count == 2);
        // By count the driver leads, 2 orders against 1.
        assertEquals("13914000072", rank.reports.get(0).alliance_user.user.mobile);
    }
}
