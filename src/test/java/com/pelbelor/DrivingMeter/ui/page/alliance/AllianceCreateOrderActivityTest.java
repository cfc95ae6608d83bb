/*
 * Drives the team order page end to end against the test server. Both tests sign in with location
 * granted, create a team, give it the DAY template through the API, make it the current team and
 * open the page as its dashboard tile would. The first test fills in phone and time, submits,
 * picks the driver in the popup and reads the order back from the driver's side. The second picks
 * an end point on the map and checks the fare estimate.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.testing.AppTestBase;
import app.util.AppUtils2;

@Config(shadows = AppTestBase.PhoneGeocoder.class)
public class AllianceCreateOrderActivityTest extends TeamTestBase {

    /** the owner dispatches an order to a driver of the team with a team template; the driver has it pending. */
    @Test
    public void ownerDispatchesOrderToDriver() {
        Phone driver = new Phone("13914000052");
        grantLocation();
        signIn("13914000051");
        String aid = createTeam(app(), "盐田车队"), member = join(driver, aid);
        // Gives the team the whole-day template the order is priced with; the driver later reads
        // it back under charging.
        api("POST", "alliance/" + aid + "/charging", DAY);
        chooseTeam();
        AllianceCreateOrderActivity create = (AllianceCreateOrderActivity) tile(AppUtils2.ALLIANCE_CREATE_ORDER);
        runUntil("team template", () -> create.modeIndex == 0);
        fix(22.54, 114.05);
        runUntil("start point", () -> create.edit_start.getText().toString().equals("市民中心"));
        type(R.id.edit_phone, "13800000000");
        click(R.id.edit_time);
        tap("OK");
        click(R.id.recharge_submit);
        runUntil("drivers", () -> create.driverPopup != null && create.driverPopup.adapter != null);
        // The popup lists both members, owner and driver, in the server's order, so the driver's
        // row is found by his membership id.
        int row = create.driverPopup.users.get(0)._id.equals(member) ? 0 : 1;
        clickItem(create.driverPopup.recyclerView, row);
        click(R.id.btn_ok);
        runUntil("dispatched", () -> screenText().contains("派单成功"));

        JsonObject pending = driver.call("GET", "my_no_used_mileage_order_alliance", null).getAsJsonObject();
        assertEquals("13800000000", pending.get("mobile").getAsString());
        assertEquals("日间", pending.getAsJsonObject("charging").get("templateName").getAsString());
        assertEquals(0, pending.get("result").getAsInt());
        assertEquals("市民中心", pending.getAsJsonObject("start_location").get("address").getAsString());
    }

    /** a 2.5 km route is estimated with the return fee past 2 km, also on a phone whose locale writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void theEstimateAddsTheReturnFeeWhereCommasMarkDecimals() {
        grantLocation();
        signIn("13914000053");
        String aid = createTeam(app(), "龙岗车队");
        // Puts three return-fee fields at the front of DAY's object: no return fee up to 2 km,
        // then 3 for each 1 km step past it.
        api("POST", "alliance/" + aid + "/charging", DAY.replaceFirst("\\{", "{\"return_fee_mileage\":2,\"return_fee_overstep_mileage\":1,\"return_fee_overstep_price\":3,"));
        chooseTeam();
        AllianceCreateOrderActivity create = (AllianceCreateOrderActivity) tile(AppUtils2.ALLIANCE_CREATE_ORDER);
        runUntil("team template", () -> create.modeIndex == 0);
        fix(22.54, 114.05);
        runUntil("start point", () -> create.edit_start.getText().toString().equals("市民中心"));
        click(R.id.edit_end); // picked on the map at the current fix
        startNext();
        // Moving the fix 0.0225 degrees north, about 2.5 km at 111 km per degree, sets the end
        // point that the map page confirms.
        fix(22.5625, 114.05);
        click(R.id.btn_ok);
        runUntil("estimate", () -> create.createOrder.mileage > 0);
        // 30 incl. 5 km + return fee ceil(0.5 km past 2 km)·3
        assertEquals(33, create.createOrder.appraise, 0.001);
    }
}
