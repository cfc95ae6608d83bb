package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.DrivingCardActivity;

import m.i0;

import p.b;
import p.d;
import p.n_2;

/**
 * Holds the card activity. Neither override touches it, so any outcome leaves the screen
 * unchanged.
 */
public class DrivingCardCallback implements d<i0> {

    public final DrivingCardActivity activity;

    public DrivingCardCallback(DrivingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b<i0> call, Throwable t) {

    }

    @Override
    public void a(b<i0> call, n_2<i0> response) {

    }
}
