package com.pelbelor.DrivingMeter.ui.page.tabs;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.page.PageTestBase;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

public class OrderListFragmentTest extends PageTestBase {

    @Test
    public void deleteAllRemovesEveryOrderOnTheServer() throws Exception {
        String m = "13913000501";
        signIn(m);
        tab(1);
        server.credit(m, 40);
        MileageOrderService orders = api(MileageOrderService.class);
        JsonObject o = new JsonObject();
        o.addProperty("charging", "{\"templateName\":\"t\",\"mode\":\"mileage\"}");
        o.addProperty("orientation", "portrait_v2");
        for (int i = 0; i < 2; i++) call(orders.create(json(o)));
        assertEquals(2, call(orders.all(0, 15)).getAsJsonArray("data").size());

        tap("一键删除");
        click(R.id.click_positive); // 确定删除
        runUntil("orders deleted", () -> {
            try {
                return call(orders.all(0, 15)).getAsJsonArray("data").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
