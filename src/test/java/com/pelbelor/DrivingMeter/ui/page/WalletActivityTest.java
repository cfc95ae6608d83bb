package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.pelbelor.DrivingMeter.data.network.OrderService;

import org.junit.Test;

public class WalletActivityTest extends PageTestBase {

    // 钱包中心没有页面编号，应用里没有入口打开它
    @Test
    public void olderWalletPagePaysThroughAlipayAndWeChatWithoutCrediting() throws Exception {
        String m = "13913000402";
        signIn(m);
        WalletActivity page = launch(WalletActivity.class, null);
        runUntil("goods", () -> page.priceFlowTagLayout.getChildCount() == 2 && page.cardFlowTagLayout.getChildCount() == 2);
        RechargeVipActivityTest.payBoth(page.priceFlowTagLayout.getChildAt(0), page.cardFlowTagLayout.getChildAt(1)); // 20代驾币, VIP年卡

        JsonArray orders = call(api(OrderService.class).all(0, 15)).getAsJsonArray("data");
        assertEquals(2, orders.size());
        assertEquals("vip1y", orders.get(0).getAsJsonObject().getAsJsonObject("goods").get("_id").getAsString());
        assertEquals("coin20", orders.get(1).getAsJsonObject().getAsJsonObject("goods").get("_id").getAsString());
        assertEquals(0, server.user(m).get("balance").getAsInt());
    }
}
