/*
 * Covers three things on the order page: a mileage estimate from a route picked on the map, a time
 * estimate, and the balance check that refuses an order until a recharge covers it. Opening an
 * order takes money from the balance and leads to a meter page.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

public class CreateOrderV2ActivityTest extends MeterTestBase {

    @Test
    public void opensAMeteredOrderFromRoutePriceAndPhoneAndItsMeterPage() {
        String m = "13912000001";
        signInWith(m, 100, template("mileage"));
        CreateOrderV2Activity page = (CreateOrderV2Activity) slideToOrder();
        long t = System.currentTimeMillis();
        for (int id : new int[]{R.id.edit_start, R.id.edit_end}) { // both picked on the map at the current fix
            click(id);
            startNext();
            // The two fixes lie 0.0245° of latitude apart, about 2.7 km; t += 1000 gives each fix
            // a later time.
            fix(id == R.id.edit_start ? 30.25 : 30.2745, 120.15, t += 1000);
            click(R.id.btn_ok);
        }
        run(300);
        assertEquals("2.7公里", page.txt_sale.getText().toString());
        click(R.id.ll_float_price);
        tap("1.5倍 ");
        // estimate: (10 incl. 1 km + ceil(1.7 km)·5 + return fee ceil(0.7 km past 2 km)·3) · 1.5
        assertEquals(34.5, page.calculatePrice(page.drivePath.getDistance(), 0), 0.001);
        type(R.id.edit_phone, "13912000099");
        click(R.id.btn_create);
        click(R.id.btn_create);
        DrivingActivity meter = startMeter();

        JsonObject order = server.lastOrder(m);
        assertEquals("13912000099", order.get("customer_mobile").getAsString());
        assertEquals(1.5, order.get("floating_price").getAsDouble(), 0);
        assertEquals("t-mileage", order.getAsJsonObject("charging").get("_id").getAsString());
        // Opening the order took 20 from the starting balance of 100.
        assertEquals(80, server.user(m).get("balance").getAsInt());
        assertTrue(meter instanceof DriveDIDIV2Activity);
        run(1200);
        // After 1200 ms the meter's destination field must hold the end address picked on this
        // page.
        assertEquals(page.edit_end.getText().toString(), ((DriveDIDIV2Activity) meter).edit_input.getText().toString());
    }

    @Test
    public void aTimeEstimateCountsEachBegunMinute() {
        signInWith("13912000003", 100, template("time"));
        CreateOrderV2Activity page = (CreateOrderV2Activity) slideToOrder();
        // 150 s is 3 begun minutes: 10 incl. 2 min + 1·4
        assertEquals(14, page.calculatePrice(0, 150), 0.001);
    }

    @Test
    public void aNewUserIsRefusedUntilTheBalanceCoversTheOrder() {
        String m = "13912000002";
        signInWith(m, 0, template("mileage"));
        slideToOrder();
        click(R.id.btn_create);
        click(R.id.btn_create);
        click(R.id.tv_vip_confirm); // the VIP benefits popup leads to recharge
        server.credit(m, 20); // what a paid recharge would do
        assertTrue(openedNext() instanceof RechargeVipActivity);
        // While the order is refused, no order reaches the server.
        assertNull(server.lastOrder(m));
        run(1000);
        // Closing the recharge page brings the order page back to the front for the second try.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        click(R.id.btn_create);
        assertTrue(openedNext() instanceof DrivingActivity);
        // The second try succeeds once the 20 credited covers the order, and the order spends all
        // of it.
        assertEquals(0, server.user(m).get("balance").getAsInt());
    }
}
