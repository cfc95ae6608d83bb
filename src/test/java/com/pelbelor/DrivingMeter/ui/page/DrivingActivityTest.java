/*
 * Runs whole metered trips through the meter pages with simulated fixes and clicks. For each it
 * checks the fare shown and what the server stored once the order settles. It also covers time
 * mode on the older landscape page in a comma-decimal locale and the rounding of waiting cost.
 * Further tests cover the track page's trial run, the limits on manual corrections, cancelling
 * before the start, and the raw-track report sent after a long gap between fixes.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.core.AppSettings;
import app.util.ChargeModeStore;
import app.util.LocalStore;

public class DrivingActivityTest extends MeterTestBase {

    @Test
    public void metersTheTripFromFixesAndSettlesTheFareItComputed() {
        String m = "13912000011";
        signInWith(m, 100, template("mileage"));
        DriveDIDIV2Activity meter = (DriveDIDIV2Activity) openOrder();
        click(R.id.btn_start);
        drive(8, System.currentTimeMillis()); // 2.4 km
        run(1100);
        // Waiting is on for about 1.1 s between these clicks, which counts as one begun minute.
        click(R.id.btn_wait);
        run(1100);
        click(R.id.btn_wait);
        // 10 incl. 1 km + ceil(1.4 km)·5 + waiting ceil(1 s / 1 min)·2 + return fee ceil(0.4 km past 2 km)·3
        assertEquals("25.0", meter.txt_cost.getText().toString());
        // completeSlider finishes the end slider as a full swipe would; a confirm dialog follows.
        meter.sta_end.completeSlider();
        run(500);
        click(R.id.click_positive);
        assertTrue(openedNext() instanceof OrderFinishActivity);

        JsonObject o = server.lastOrder(m);
        assertTrue(o.get("end").getAsBoolean());
        assertEquals(2.4, o.get("mileage").getAsDouble(), 0.005);
        assertEquals(25, o.get("amount").getAsDouble(), 0);
        // mileage_cost is the 20 made of the base 10 plus 2·5, so the base fare is counted inside
        // it.
        assertEquals(20, o.get("mileage_cost").getAsDouble(), 0);
        assertEquals(2, o.get("wait_cost").getAsDouble(), 0);
        assertEquals(3, o.get("return_cost").getAsDouble(), 0);
        assertEquals(1, o.get("duration").getAsInt());
        assertEquals(9, o.get("track").getAsString().split("\\|").length);
        // Settling leaves no unfinished order in the local store.
        assertNull(LocalStore.getUnfinishedOrder());
    }

    /** on a phone whose locale writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void timeModeOnTheFirstMeterWithGpsAndCostsEnteredAtTheEnd() {
        String m = "13912000012";
        signInWith(m, 100, template("time"));
        settings(4, R.id.sv_qtfy, R.id.rb_gps); // landscape page, ask for costs at the end, GPS fixes
        // With USE_DRIVE_TOOL_V2 off, openOrder yields the older DriveEDAIActivity.
        SPUtils.getInstance().put("USE_DRIVE_TOOL_V2", false);
        DrivingActivity meter = openOrder();
        assertTrue(meter instanceof DriveEDAIActivity);
        click(R.id.btn_start);
        long t = System.currentTimeMillis();
        fix(30.25, 120.15, t);
        // idleFor moves the main looper's clock 150 s ahead, so the trip spans three begun
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        drive(8, t + 150000);
        click(R.id.btn_wait);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(R.id.btn_wait);
        // The cost reads 19.0 with a point, even under the de locale: 10 + 4 + 2 for waiting + 3
        // return fee.
        assertEquals("19.0", ((DriveEDAIActivity) meter).txt_cost.getText().toString());
        click(R.id.btn_end);
        type(R.id.et_highway_cost, "7");
        type(R.id.et_parking, "5");
        type(R.id.et_other_cost, "1");
        click(R.id.btn_next);
        assertTrue(openedNext() instanceof OrderFinishActivity);

        JsonObject o = server.lastOrder(m);
        // 10 incl. 2 min + ceil(3 min - 2)·4 + waiting 1 min·2 + return fee 3 + toll 7 + parking 5 + other 1
        assertEquals(32, o.get("amount").getAsDouble(), 0);
        assertEquals(14, o.get("duration_cost").getAsDouble(), 0);
        assertEquals(3, o.get("duration").getAsInt());
        assertEquals(1, o.get("wait_time").getAsInt());
        assertEquals(7, o.get("toll_cost").getAsDouble(), 0);
        assertEquals(5, o.get("park_cost").getAsDouble(), 0);
        assertEquals(1, o.get("other_cost").getAsDouble(), 0);
    }

    @Test
    public void aHalfCentOfWaitingRoundsUp() {
        String m = "13912000016";
        ChargeMode mode = template("mileage");
        mode.setOverstep_time_price(0.85);
        signInWith(m, 100, mode);
        slideToOrder();
        click(R.id.ll_float_price);
        tap("1.5倍 ");
        click(R.id.btn_create);
        click(R.id.btn_create);
        DriveDIDIV2Activity meter = (DriveDIDIV2Activity) startMeter();
        click(R.id.btn_start);
        // Waiting runs for about 1.1 s between these two clicks, which is one begun minute.
        click(R.id.btn_wait);
        run(1100);
        click(R.id.btn_wait);
        meter.sta_end.completeSlider();
        run(500);
        click(R.id.click_positive);
        openedNext();
        // one begun minute at 0.85·1.5 = 1.275
        assertEquals(1.28, server.lastOrder(m).get("wait_cost").getAsDouble(), 0);
    }

    @Test
    public void theTrackTrialRunRemovesOnlyTheOrderItMade() {
        signInWith("13912000017", 100, template("mileage"));
        rideAndEnd(8);
        click(R.id.txt_track);
        TrackActivity track = (TrackActivity) openedNext();
        runUntil("order track", () -> track.order != null);
        click(R.id.btn_simulate);
        run(300);
        // The first trial run removes the order it created, so no unfinished order is left.
        assertNull(LocalStore.getUnfinishedOrder());
        String kept = LocalStore.createOrder(ChargeModeStore.getCreateOrderConfig()).getLocal_id(); // an order not yet sent
        click(R.id.btn_simulate);
        run(300);
        // An order created outside the trial run must survive a second trial run.
        assertNotNull(LocalStore.findOrderByLocalId(kept));
    }

    @Test
    public void swipeAndHeadsetCorrectionsStayWithinTheirLimits() {
        signInWith("13912000013", 100, template("mileage"));
        settings(3); // the portrait page
        // Corrections are switched on so that swipes and the headset key change the meter.
        AppSettings.getInstance().setAdjustEnabled(true);
        DriveDIDIActivity meter = (DriveDIDIActivity) openOrder();
        click(R.id.btn_start);
        drive(2, System.currentTimeMillis()); // 0.6 km
        // With the 5 km cap, the 0.6 km driven can show at most 5.6 km, whatever the later
        // backward swipe and headset presses do.
        for (int i = 0; i < 6; i++) swipe(meter, 300, 0); // +1 km each, up to 5 km
        swipe(meter, -300, 0);
        for (int i = 0; i < 4; i++) swipe(meter, 0, -300); // +10 min waiting each, up to 30 min
        for (int i = 0; i < 2; i++) { // headset "next": +1 km
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
            // run(100) lets each broadcast be handled before the next one is sent.
            run(100);
        }
        // Cost trace: 10 + ceil(4.6 km)·5 = 35, plus 30·2 = 60 for waiting, plus ceil(3.6 km)·3 =
        // 12, gives 107.
        assertEquals("5.6", meter.txt_mileage.getText().toString());
        // 10 + ceil(4.6 km)·5 + 30 min waiting·2 + return fee ceil(3.6 km)·3
        assertEquals("107.0", meter.txt_cost.getText().toString());
    }

    @Test
    public void cancellingBeforeTheStartDeletesTheOrderAndRefunds() {
        String m = "13912000014";
        signInWith(m, 100, template("mileage"));
        DrivingActivity meter = openOrder();
        click(R.id.btn_cancel);
        click(R.id.click_positive);
        // The cancel finishes the page asynchronously, so this waits for isFinishing.
        runUntil("cancelled", meter::isFinishing);
        assertNull(server.lastOrder(m));
        // The full balance of 100 is left untouched.
        assertEquals(100, server.user(m).get("balance").getAsInt());
        assertNull(LocalStore.getUnfinishedOrder());
    }

    @Test
    public void aTripWithAGapOverFiveMinutesReportsItsRawTrack() {
        String m = "13912000015";
        signInWith(m, 100, template("mileage"));
        // Turns on the error upload that this test waits for.
        SPUtils.getInstance().put("UPLOAD_MILEAGE_ORDER_ERROR", true);
        DriveDIDIV2Activity meter = (DriveDIDIV2Activity) openOrder();
        click(R.id.btn_start);
        long t = System.currentTimeMillis();
        drive(1, t);
        fix(30.25 + 12 * 0.0027, 120.15, t + 30000 + 400000); // 3.3 km further, after 400 s without a fix
        meter.sta_end.completeSlider();
        run(500);
        click(R.id.click_positive);
        String id = server.lastOrder(m).get("_id").getAsString();
        // The report is posted asynchronously under the order's server id.
        runUntil("report", () -> server.mileageOrderError(id) != null);
        JsonObject report = GsonUtils.fromJson(server.mileageOrderError(id), JsonObject.class);
        assertTrue(report.get("track_risk").getAsBoolean());
        assertEquals(3, report.get("raw_location_track").getAsString().split("\\|").length);
        // billing_gps_mileage is in metres: 0.0324° of latitude from 30.25 is about 3.6 km, so it
        // must be 3600 within 10.
        assertEquals(3600, report.get("billing_gps_mileage").getAsDouble(), 10);
    }
}
