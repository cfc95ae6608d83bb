/*
 * Tracks activity lifecycle callbacks to keep a static stack of live activities and to detect when
 * the app moves between foreground and background. Creation pushes each activity onto
 * ActivityStack.activities and destruction removes it. The start and stop callbacks keep
 * application.startedActivityCount and post an AppLifeEvent only when that count crosses zero:
 * true on the first start, false on the last stop.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelbelor.DrivingMeter.app.AppApplication;
import com.pelbelor.DrivingMeter.data.entity.event.AppLifeEvent;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final AppApplication application;

    public ActivityLifecycleTracker(AppApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // make sure the stack singleton exists
        ActivityStack.getInstance();
        if (ActivityStack.activities == null) {
            ActivityStack.activities = new Stack<>();
        }
        ActivityStack.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The event is posted before the increment, so it fires on the 0 to 1 step; for example A
        // starts (post true), B starts, A stops, then B stops (post false).
        if (application.startedActivityCount == 0) {
            EventBus.getDefault().post(AppLifeEvent.getInstance(true));
        }
        application.startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) {
        application.startedActivityCount--;
        if (application.startedActivityCount == 0) {
            EventBus.getDefault().post(AppLifeEvent.getInstance(false));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // make sure the stack singleton exists
        ActivityStack.getInstance();
        if (activity != null) {
            ActivityStack.activities.remove(activity);
        }
    }
}
