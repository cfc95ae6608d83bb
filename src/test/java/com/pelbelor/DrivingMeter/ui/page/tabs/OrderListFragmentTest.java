/*
 * Signs a test number in, taps 订单, credits it 40 and creates two orders through the API, checks
 * that both are listed, then taps 一键删除, confirms, and waits until the same first-page query
 * returns no orders.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import app.testing.AppTestBase;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

public class OrderListFragmentTest extends AppTestBase {

    @Test
    public void deleteAllRemovesEveryOrderOnTheServer() throws Exception {
        String m = "13913000501";
        signIn(m);
        tap("订单");
        server.credit(m, 40);
        JsonObject o = new JsonObject();
        // charging is stored as a JSON string, not as a nested object, so the request body carries
        // it as escaped text.
        o.addProperty("charging", "{\"templateName\":\"t\",\"mode\":\"mileage\"}");
        o.addProperty("orientation", "portrait_v2");
        for (int i = 0; i < 2; i++) api("POST", "mileage_order", o.toString());
        assertEquals(2, get("mileage_order?offset=0&limit=15").getAsJsonArray().size());

        tap("一键删除");
        click(R.id.click_positive); // 确定删除
        runUntil("orders deleted", () -> get("mileage_order?offset=0&limit=15").getAsJsonArray().size() == 0);
    }
}
