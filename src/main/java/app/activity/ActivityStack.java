/*
 * Keeps a process-wide stack of activities, which ActivityLifecycleTracker fills and prunes, with
 * helpers to read the newest activity and to finish all of them or one class of them.
 */
package app.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 管理栈
 */
public class ActivityStack {
    public static ActivityStack instance;
    public static Stack<Activity> activities;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 获取当前最顶层的activity
     *
     * @return activity
     */
    public Activity getTopActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        return activities.lastElement();
    }

    /**
     * 关闭所有的activity
     */
    public void finishAllActivities() {
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                Activity temp = activities.get(i);
                if (null != temp && !temp.isFinishing()) {
                    temp.finish();
                }
            }
        }
        activities.clear();
    }

    /**
     * Only the first match in stack order, which is the oldest, is finished; later instances of
     * the same class stay open.
     */
    public void finishActivity(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                break;
            }
        }
    }
}
