/*
 * Checks the page shown after a ride ends: the fare a known template gives, the driver's pay codes
 * and the choice between them, and edits that reach the server. Each test signs in with the
 * mileage template from the shared base, rides four 300 m steps, ends the order and then works on
 * the finish page. One test edits the mileage there; the other adds road tolls and parking on the
 * extra-cost page and comes back to a new finish page.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;


public class OrderFinishActivityTest extends MeterTestBase {

    @Test
    public void showsTheAmountAndBothPayCodesAndSavesAnEditedMileage() throws Exception {
        String m = "13912000041";
        signInWith(m, 100, template("mileage"));
        // the driver's pay codes, as the upload page stores them
        api("PUT", "user/" + server.user(m).get("_id").getAsString(), "{wx_qr_code:'{\"key\":\"wx.png\"}',alipay_qr_code:'{\"key\":\"ali.png\"}'}");
        // Four 300 m steps make 1.2 km: the start price of 10 covers 1 km, and the 0.2 km past it
        // costs one step of 5, so the fare is 15.0. The four 30 s steps take 2 minutes, which the
        // start price also covers.
        OrderFinishActivity finish = rideAndEnd(4); // 1.2 km
        assertEquals("15.0", finish.txt_amount.getText().toString());
        assertEquals(View.VISIBLE, finish.qrcode_ll.getVisibility());
        // WeChat is selected first; choosing Alipay stores pay type 1 in shared preferences.
        assertTrue(finish.btn_wx.isSelected());
        click(R.id.btn_alipay);
        assertTrue(finish.btn_alipay.isSelected());
        assertEquals(1, SPUtils.getInstance().getInt("qrcodePayType"));

        click(R.id.txt_edit_mileage);
        type(R.id.et_mileage, "1.5");
        click(R.id.btn_save);
        run(500);
        // The edited 1.5 km replaces the driven 1.2 km in the order on the server.
        assertEquals(1.5, server.lastOrder(m).get("mileage").getAsDouble(), 0);
    }

    @Test
    public void tollsAndParkingAddedAfterEndingRaiseTheAmount() {
        String m = "13912000042";
        signInWith(m, 100, template("mileage"));
        rideAndEnd(4);
        click(R.id.txt_additional_cost);
        OrderAdditionalCostActivity costs = (OrderAdditionalCostActivity) openedNext();
        run(500);
        // The extra-cost page starts from the ride's fare of 15.0.
        assertEquals("15.0", costs.txt_sum_cost.getText().toString());
        type(R.id.et_highway_cost, ".");
        click(R.id.btn_next); // an unfinished number is refused, and the page stays
        type(R.id.et_highway_cost, "12");
        type(R.id.et_parking, "6");
        click(R.id.btn_next);
        OrderFinishActivity finish = (OrderFinishActivity) openedNext();
        run(500);
        // 15 for the ride, 12 for tolls and 6 for parking add up to 33.0.
        assertEquals("33.0", finish.txt_amount.getText().toString());
        assertEquals(12, server.lastOrder(m).get("toll_cost").getAsDouble(), 0);
        assertEquals(6, server.lastOrder(m).get("park_cost").getAsDouble(), 0);
    }
}
