/*
 * The owner posts a notice from the team notice page and confirms the send dialog. The driver's
 * own HTTP client then reads back the notice's title, its team name and the unread count.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import app.util.AppUtils2;

public class AllianceNoticeActivityTest extends TeamTestBase {

    /** the owner posts a team notice; it lands, unread, among each driver's notices. */
    @Test
    public void ownerPostsNoticeToDrivers() {
        Phone driver = new Phone("13914000062");
        signIn("13914000061");
        join(driver, createTeam(app(), "坪山车队"));
        chooseTeam();
        tile(AppUtils2.ALLIANCE_NOTICE);
        type(R.id.et_title, "周末加班");
        type(R.id.et_content, "周六晚高峰请全员在线");
        click(R.id.btn_create);
        click(R.id.click_positive);
        runUntil("sent", () -> screenText().contains("公告已发送"));

        JsonArray notices = driver.call("GET", "notice_record", null).getAsJsonArray();
        // The newest notice is expected first in the list.
        JsonObject latest = notices.get(0).getAsJsonObject();
        assertEquals("周末加班", latest.getAsJsonObject("notice").get("title").getAsString());
        assertEquals("坪山车队", latest.getAsJsonObject("notice").getAsJsonObject("alliance").get("name").getAsString());
        // Two, not one: the driver already has one other unread notice besides this team notice.
        assertEquals(2, driver.call("GET", "notice_not_read_count", null).getAsJsonObject().get("count").getAsInt());
    }
}
