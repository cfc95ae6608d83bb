/*
 * Walks the driving card from a refusal with no balance, through a recharge, the white-list guide
 * and the card's settings. It ends with two customer orders placed against the card. The first
 * order is declined in its dialog and the second accepted, which opens a metered order for that
 * customer at a factor of 1.0 and fills in the destination.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class DrivingCardActivityTest extends MeterTestBase {

    @Test
    public void theCardIsSetUpThenRefusesOneScannedOrderAndTakesTheNext() {
        String m = "13912000031";
        signInWith(m, 0, template("mileage"));
        click(R.id.view_driving_card); // refused: no VIP, no free order, no coins
        click(R.id.tv_vip_confirm);
        server.credit(m, 20); // what a paid recharge would do
        openedNext(); // the recharge page reads the balance
        run(1000);
        // remove, not get, so the recharge page stops being the last controller that later lookups
        // use.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        click(R.id.view_driving_card); // the first tap only shows the white-list guide
        click(R.id.view_driving_card);
        DrivingCardActivity card = (DrivingCardActivity) openedNext();
        ActivityController<?> cardPage = controllers.get(controllers.size() - 1);
        click(R.id.click_positive); // no card set up yet: to its settings
        openedNext();
        click(R.id.sv_mobile);
        run(500);
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        // The card page is paused and resumed after its settings page closes, and only then is the
        // mobile row checked.
        cardPage.pause().resume();
        assertEquals(View.VISIBLE, card.txt_mobile.getVisibility());
        assertTrue(server.user(m).get("id_card_config").getAsJsonObject().get("show_mobile").getAsBoolean());

        server.addCustomerOrder(m, "13912000097", null, null, 0, 0);
        run(5200); // the card asks the server every 5 s
        // The dialog shows the customer's number with its middle four digits masked.
        runUntil("order dialog", () -> screenText().contains("【139****0097】通过您的个人工牌向您下单"));
        click(R.id.click_negative);
        server.addCustomerOrder(m, "13912000098", "西湖", "杭州市西湖区", 30.26, 120.14);
        run(5200);
        runUntil("order dialog", () -> screenText().contains("【139****0098】通过您的个人工牌向您下单"));
        click(R.id.click_positive);
        DriveDIDIV2Activity meter = (DriveDIDIV2Activity) startMeter();

        JsonObject order = server.lastOrder(m);
        assertEquals("13912000098", order.get("customer_mobile").getAsString());
        // An order taken through the card carries a floating price of 1.0.
        assertEquals(1.0, order.get("floating_price").getAsDouble(), 0);
        run(1200);
        // The place name sent with the second order fills the meter's destination input.
        assertEquals("西湖", meter.edit_input.getText().toString());
    }
}
