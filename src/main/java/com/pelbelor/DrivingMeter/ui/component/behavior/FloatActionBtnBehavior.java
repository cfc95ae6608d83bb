/*
 * Hides the floating action button when its top comes within 100 px below the topbar's bottom and
 * shows it otherwise, rechecking whenever a NestedScrollView sibling changes. onLayoutChild reads
 * the topbar height before the regular layout.
 */
package com.pelbelor.DrivingMeter.ui.component.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelbelor.drivingmeter.R;

/**
 * 悬浮球与底部框的交互行为
 */

public class FloatActionBtnBehavior extends FloatingActionButton.Behavior {

    public int topbarHeight=0;

    public FloatActionBtnBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every NestedScrollView sibling is a dependency, so its moves trigger onDependentViewChanged.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        //滚动的距离超过一定距离
        if (child.getTop() < topbarHeight+100) {
            // Example: a 150 px topbar hides the button while its top is above 250.
            child.hide();
        } else {
            child.show();
        }
        // False tells the parent this callback did not move the button; only visibility changes.
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
        // Expects a view with id topbar in the parent; its height is re-read on each layout.
        topbarHeight = parent.findViewById(R.id.topbar).getHeight();
        super.onLayoutChild(parent,child,layoutDirection);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only a mask of exactly the vertical axis is accepted.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

}
