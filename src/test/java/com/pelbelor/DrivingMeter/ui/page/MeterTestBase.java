package com.pelbelor.DrivingMeter.ui.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManagerGlobal;

import com.blankj.utilcode.util.GsonUtils;
import com.ncorti.slidetoact.SlideToActView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetListItemView;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.service.QuanetroService;
import com.pelbelor.drivingmeter.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import app.testing.AppTestBase;
import app.util.ChargeModeStore;

/** Signs a driver in with a template of known prices, opens orders from home and feeds location fixes. */
@Config(shadows = AppTestBase.PhoneGeocoder.class)
public abstract class MeterTestBase extends AppTestBase {

    /** A one-slot template: start 10 incl. 1 km or 2 min, then 5 a km or 4 a minute, waiting 2 a minute, return fee 3 a km past 2 km. */
    protected static ChargeMode template(String mode) {
        return GsonUtils.fromJson("{_id:'t-" + mode + "',templateName:'" + mode + "',mode:'" + mode + "',overstep_mileage:1,"
                + "overstep_mileage_price:5,overstep_initiate_time:1,overstep_initiate_time_price:4,initiate_time:0,overstep_time:1,"
                + "overstep_time_price:2,return_fee_mileage:2,return_fee_overstep_mileage:1,return_fee_overstep_price:3,timeSoltArray:"
                + "[{start_time:'00:00',end_time:'23:59',mode:'" + mode + "',initiate_price:10,initiate_mileage:1,initiate_time:2}]}", ChargeMode.class);
    }

    /** Signs in with location permissions granted, coins credited and the template chosen; returns home. */
    protected Activity signInWith(String mobile, int coins, ChargeMode mode) {
        grantLocation();
        Activity home = signIn(mobile);
        if (coins > 0) server.credit(mobile, coins);
        ChargeModeStore.saveCurrentChargeMode(mode);
        run(300);
        return home;
    }

    /** Slides "start order" on home and opens the page it asks for. */
    protected Activity slideToOrder() {
        ((SlideToActView) find(R.id.sta_start)).completeSlider();
        // covered by the next page: stopped, and its window stopped as the window manager does
        Activity home = controllers.get(controllers.size() - 1).pause().stop().get();
        WindowManagerGlobal.getInstance().setStoppedState(home.getActivityToken(), true);
        Activity page = openedNext();
        run(500);
        return page;
    }

    protected ServiceController<QuanetroService> service;

    /** Opens the page the app asked for last and, as the system would, runs the service a meter page starts. */
    protected DrivingActivity startMeter() {
        DrivingActivity page = (DrivingActivity) openedNext();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(QuanetroService.class, intent).create().startCommand(0, 1);
        runUntil("meter", () -> page.quanetroService != null);
        return page;
    }

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    /** Waits for the app to ask for a page, then opens the one it asked for last. */
    protected Activity openedNext() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        runUntil("next page", () -> app.peekNextStartedActivity() != null);
        for (ActivityController<?> c : controllers) { // the system destroys the pages that finished
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        Intent next = null;
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) next = i;
        return open(next);
    }

    /** Opens an order from home with the page the app picks and starts its meter page. */
    protected DrivingActivity openOrder() {
        slideToOrder();
        click(R.id.btn_create); // the first tap only shows the white-list tip
        click(R.id.btn_create);
        return startMeter();
    }

    /** Opens an order on the default page, drives the given 300 m steps and ends it; returns the finish page. */
    protected OrderFinishActivity rideAndEnd(int steps) {
        DriveDIDIV2Activity meter = (DriveDIDIV2Activity) openOrder();
        click(R.id.btn_start);
        drive(steps, System.currentTimeMillis());
        meter.sta_end.completeSlider();
        run(500);
        click(R.id.click_positive);
        OrderFinishActivity finish = (OrderFinishActivity) openedNext();
        run(1000);
        return finish;
    }

    /** On the settings page reached from home ("代驾设置"): picks the meter page style (list position) and more. */
    protected void settings(int style, int... ids) {
        click(R.id.btn_setting);
        openedNext();
        click(R.id.view_show_mode);
        List<QMUIBottomSheetListItemView> items = new ArrayList<>();
        collect(windows().get(windows().size() - 1), QMUIBottomSheetListItemView.class, items);
        items.get(style).performClick();
        for (int id : ids) click(id);
        click(R.id.btn_save);
        run(300);
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
    }

    /** Swipes across the meter page. */
    protected static void swipe(Activity a, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150 + dx / 2f, 200 + dy / 2f, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 150 + dx, 200 + dy, 0));
        run(50);
    }

    /** Drives north from the start fix in 300 m steps every 30 s. */
    protected static void drive(int steps, long t0) {
        for (int i = 0; i <= steps; i++) fix(30.25 + i * 0.0027, 120.15, t0 + i * 30000L);
    }
}
