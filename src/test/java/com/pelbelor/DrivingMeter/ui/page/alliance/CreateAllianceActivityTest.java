/*
 * Creates a team from the list page with a logo, name, introduction and area, and checks what the
 * server stored. It then opens the team's info page as owner, where the join button leads back
 * into the create page as an editor, and saves a new introduction.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import app.util.AppUtils2;

public class CreateAllianceActivityTest extends TeamTestBase {

    /** create a team with a logo and a city from province.json, then edit its introduction. */
    @Test
    public void createAndEditTeam() throws Exception {
        signIn("13914000001");
        click(R.id.btn_alliance);
        startNext();
        AllianceListActivity list = (AllianceListActivity) startNext();
        click(R.id.btn_create);
        CreateAllianceActivity create = (CreateAllianceActivity) startNext();
        click(R.id.img_logo);
        picked(smallImage("logo.gif"), 300);
        type(R.id.et_name, "南山车队");
        type(R.id.et_content, "南山代驾");
        click(R.id.view_province);
        // Indexes into the province, city and area wheels; the assertion below names the place
        // they select.
        pick(2, 1, 2);
        tap("OK");
        click(R.id.btn_create);
        tap("确定创建");
        runUntil("created", create::isFinishing);
        // The list shows the new team once it refreshes; it is the only team of this account.
        runUntil("listed", () -> list.alliances.size() == 1);

        String aid = list.alliances.get(0)._id;
        JsonObject stored = get("alliance/" + aid).getAsJsonObject();
        assertEquals("南山车队", stored.get("name").getAsString());
        assertEquals("广东省深圳市南山区", stored.get("province").getAsString() + stored.get("city").getAsString() + stored.get("area").getAsString());
        String logo = stored.getAsJsonObject("logo").get("key").getAsString();
        assertTrue(logo.endsWith("logo.gif"));

        chooseTeam();
        tile(AppUtils2.ALLIANCE_INFO);
        // For the owner this button opens editing instead of joining.
        click(R.id.btn_join);
        CreateAllianceActivity edit = (CreateAllianceActivity) startNext();
        type(R.id.et_content, "南山代驾服务");
        click(R.id.btn_create);
        runUntil("saved", edit::isFinishing);
        assertEquals("南山代驾服务", get("alliance/" + aid).getAsJsonObject().get("content").getAsString());
    }
}
