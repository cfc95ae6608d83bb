/*
 * Binds the activity's txt_app_version field to the TextView with that id, looked up in the given
 * view or the window's decor view. unbind clears the field and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    public LaunchActivity target;

    public LaunchActivity_ViewBinding(LaunchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or has another type, and the message
        // names the field.
        target.txt_app_version = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'txt_app_version'", TextView.class);
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.txt_app_version = null;
    }
}
