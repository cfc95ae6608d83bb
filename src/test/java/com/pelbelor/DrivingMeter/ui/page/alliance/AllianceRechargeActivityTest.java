/*
 * The owner picks the level, size and length of a team membership, confirms payment and checks
 * that only an unpaid pay order exists. The team has no membership end time, the page shows none
 * bought and the bill list stays empty.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import app.util.AppUtils2;

public class AllianceRechargeActivityTest extends TeamTestBase {

    /** the owner picks a team membership and pays by WeChat: a pay order is made, nothing is paid, the team stays unpaid. */
    @Test
    public void ownerOrdersMembershipThatStaysUnpaid() {
        signIn("13914000081");
        String aid = createTeam(app(), "大鹏车队");
        chooseTeam();
        AllianceRechargeActivity buy = (AllianceRechargeActivity) tile(AppUtils2.ALLIANCE_RECHARGE);
        runUntil("goods", () -> buy.goods != null);
        tap("黄金会员");
        tap("10人");
        tap("1个月");
        runUntil("price", () -> buy.goodsDetail != null);
        click(R.id.recharge_submit);
        tap("确认支付");
        // The pay order exists on the server without any payment, so this waits on the server, not
        // on the page.
        runUntil("pay order", () -> get("order").getAsJsonArray().size() == 1);

        JsonObject order = get("order").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("ag_30_10_GOLD", order.getAsJsonObject("goods").get("_id").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        assertEquals("", get("alliance/" + aid).getAsJsonObject().get("vip_end_time").getAsString());
        assertEquals("未购买", buy.txt_vip_day.getText().toString());

        tap("账单");
        AllianceRecordActivity records = (AllianceRecordActivity) startNext();
        // Waits for the bill list to finish loading before checking that it is empty, so an
        // unloaded list cannot pass.
        runUntil("records", () -> !records.refreshView.refreshing);
        assertTrue(records.records.isEmpty());
    }
}
