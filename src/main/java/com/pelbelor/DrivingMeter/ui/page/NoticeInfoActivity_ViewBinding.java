/*
 * Connects the view fields of NoticeInfoActivity to views found by id and detaches them on unbind.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

public class NoticeInfoActivity_ViewBinding implements Unbinder {
    public NoticeInfoActivity target;

    /**
     * Searches from the window's decor view, so the activity's content must already be set.
     */
    public NoticeInfoActivity_ViewBinding(NoticeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeInfoActivity_ViewBinding(NoticeInfoActivity target, View source) {
        this.target = target;

        // Each required lookup casts the found view to the given class. The quoted field name goes
        // into the error if the id is absent or the type does not match.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.txt_title = Utils.findRequiredViewAsType(source,R.id.txt_title,"field 'txt_title'", TextView.class);
        target.txt_alliance = Utils.findRequiredViewAsType(source,R.id.txt_alliance,"field 'txt_alliance'", TextView.class);
        target.txt_date = Utils.findRequiredViewAsType(source,R.id.txt_date,"field 'txt_date'", TextView.class);
        target.txt_content = Utils.findRequiredViewAsType(source,R.id.txt_content,"field 'txt_content'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind throw instead of running again. The text
        // fields below are then set to null.
        NoticeInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txt_title = null;
        target.txt_alliance = null;
        target.txt_date = null;
        target.txt_content = null;
    }
}
