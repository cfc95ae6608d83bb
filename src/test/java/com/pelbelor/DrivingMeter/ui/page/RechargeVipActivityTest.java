/*
 * Checks the coin and VIP purchase page opened from the Me tab. Payment can't complete here.
 * Alipay reports that it could not be opened, and WeChat reports failure. Each try still makes a
 * pay order on the server, and the test then checks that the orders stay unpaid and credit
 * nothing. The helper that buys both ways is also used by the wallet page's test.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;

public class RechargeVipActivityTest extends AppTestBase {

    /** Buys one tag's goods through Alipay and another's through WeChat; neither can pay here. */
    static void payBoth(View alipayTag, View weixinTag) {
        alipayTag.performClick();
        click(R.id.ll_alipay);
        click(R.id.recharge_submit);
        // Waits for Alipay's cancel message on screen before the next purchase starts.
        runUntil("alipay answer", () -> screenText().contains("未能打开支付宝，支付已取消"));
        weixinTag.performClick();
        click(R.id.ll_weixin);
        click(R.id.recharge_submit);
        runUntil("wechat answer", () -> screenText().contains("支付失败"));
    }

    @Test
    public void buyingCoinsAndVipCreatesPayOrdersThatStayUnpaid() throws Exception {
        String m = "13913000401";
        RechargeVipActivity page = (RechargeVipActivity) fromMe(m, R.id.cell_djbcz);
        runUntil("goods", () -> page.priceFlowTagLayout.getChildCount() > 0);
        assertEquals(2, page.priceFlowTagLayout.getChildCount()); // COIN
        assertEquals(2, page.cardFlowTagLayout.getChildCount()); // VIP
        // The screen lists the yearly VIP card, 20 coins and 100 coins in that order.
        assertTrue(screenText().contains("VIP年卡\n20代驾币\n100代驾币"));

        payBoth(page.priceFlowTagLayout.getChildAt(1), page.cardFlowTagLayout.getChildAt(0)); // 100代驾币, VIP月卡

        JsonArray orders = get("order?offset=0&limit=15").getAsJsonArray();
        assertEquals(2, orders.size());
        // The order list is newest first: the WeChat VIP month order comes before the earlier
        // Alipay coin order.
        assertEquals("vip1m", orders.get(0).getAsJsonObject().getAsJsonObject("goods").get("_id").getAsString());
        assertEquals("ALIPAY", orders.get(1).getAsJsonObject().get("pay_type").getAsString());
        // Pay status 0 means the Alipay order is still unpaid.
        assertEquals(0, orders.get(1).getAsJsonObject().get("pay_status").getAsInt());
        // Calls onResume by hand, as the page would get on returning from payment, so it reloads
        // the balance.
        page.onResume(); // 从支付页回来
        run(500);
        assertEquals(0, server.user(m).get("balance").getAsInt());
        assertEquals("", server.user(m).get("vip_end_time").getAsString());
        assertEquals("0", page.txt_balance.getText().toString());
    }
}
