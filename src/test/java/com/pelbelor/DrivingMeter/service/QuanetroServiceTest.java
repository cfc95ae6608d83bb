/*
 * Drives a metered mileage order, then sends the meter page to the background. It checks that
 * QuanetroService then plays its sound and shows a floating window with the running fare and
 * mileage. A tap on that window must start DriveDIDIV2Activity, and bringing the page back must
 * release both the player and the window.
 */
package com.pelbelor.DrivingMeter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelbelor.DrivingMeter.ui.page.DriveDIDIV2Activity;
import com.pelbelor.DrivingMeter.ui.page.MeterTestBase;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import quanetro.service.FloatingFareWindow;

public class QuanetroServiceTest extends MeterTestBase {

    @Test
    public void inTheBackgroundTheServicePlaysItsKeepAliveSoundAndFloatsTheRunningFare() {
        // Every media source reports a 60 s length and no preparation delay, so the service's
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Grants the overlay permission that the floating fare window needs.
        ShadowSettings.setCanDrawOverlays(true);
        signInWith("13912000021", 100, template("mileage"));
        openOrder();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(54738)); // metering runs as a foreground service
        click(R.id.btn_start);
        long t = System.currentTimeMillis();
        drive(4, t); // 1.2 km
        ActivityController<?> page = controllers.get(controllers.size() - 1);
        page.pause().stop(); // the driver switches to another app
        run(200);
        QuanetroService service = QuanetroService.instance;
        assertTrue(service.soundPlayer.player.isPlaying());
        FloatingFareWindow window = service.fareWindow;
        // 1.2 km: 10 including 1 km, plus ceil(0.2 km)·5, gives 15.
        assertEquals("15.00", window.amountView.getText().toString());
        // Each step adds 0.0027° of latitude, about 0.3 km, and comes 30 s after the previous one.
        for (int i = 5; i <= 7; i++) fix(30.25 + i * 0.0027, 120.15, t + i * 30000L); // 2.1 km
        // 2.1 km: 10 + ceil(1.1 km)·5 = 20, plus the return fee ceil(0.1 km past 2 km)·3 = 3,
        // gives 23.
        assertEquals("23.00", window.amountView.getText().toString());
        assertEquals("2.1", window.mileageView.getText().toString());

        long now = SystemClock.uptimeMillis(); // a tap on the window reopens the meter page
        // DOWN and then UP at the same point, 50 ms apart, make a tap rather than a drag.
        window.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(DriveDIDIV2Activity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        page.start().resume(); // back in front: no sound, no window
        run(200);
        assertNull(service.soundPlayer.player);
        assertNull(window.floatView);
    }
}
