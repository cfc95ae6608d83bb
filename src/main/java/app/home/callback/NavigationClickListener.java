package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;

import i.c.a.f.a;

public class NavigationClickListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click calls a.b.a.a(), whichever view was clicked.
        a.b.a.a();
    }
}
