/*
 * Opens the wallet page directly after sign-in and buys 20 coins and a yearly VIP card through the
 * recharge test's helper. Both payments fail, and the server then holds two orders and still a
 * balance of zero.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;

import org.junit.Test;

import app.testing.AppTestBase;

public class WalletActivityTest extends AppTestBase {

    // 钱包中心没有页面编号，应用里没有入口打开它
    @Test
    public void olderWalletPagePaysThroughAlipayAndWeChatWithoutCrediting() throws Exception {
        String m = "13913000402";
        signIn(m);
        WalletActivity page = launch(WalletActivity.class, null);
        runUntil("goods", () -> page.priceFlowTagLayout.getChildCount() == 2 && page.cardFlowTagLayout.getChildCount() == 2);
        // The Alipay purchase is the first coin item, 20 coins; the WeChat purchase is the second
        // card, the yearly VIP card.
        RechargeVipActivityTest.payBoth(page.priceFlowTagLayout.getChildAt(0), page.cardFlowTagLayout.getChildAt(1)); // 20代驾币, VIP年卡

        JsonArray orders = get("order?offset=0&limit=15").getAsJsonArray();
        assertEquals(2, orders.size());
        // Orders are listed newest first, so the yearly card comes before the 20 coins.
        assertEquals("vip1y", orders.get(0).getAsJsonObject().getAsJsonObject("goods").get("_id").getAsString());
        assertEquals("coin20", orders.get(1).getAsJsonObject().getAsJsonObject("goods").get("_id").getAsString());
        // The orders were never paid, so the balance is still zero.
        assertEquals(0, server.user(m).get("balance").getAsInt());
    }
}
