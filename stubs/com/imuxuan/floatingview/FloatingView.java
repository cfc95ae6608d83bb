// Stand-in for FloatingView (com.imuxuan.floatingview), not served here: one floating view kept across activities. Once added it
// sits in the content FrameLayout of the activity attached last; customView(layout) inflates the layout into it and the icon
// resource goes on the layout's ImageView with id icon.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelbelor.drivingmeter.R;

import java.lang.ref.WeakReference;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private FloatingMagnetView view;
    private WeakReference<FrameLayout> container = new WeakReference<>(null);
    private MagnetViewListener listener;
    private int iconRes, layoutId;
    private boolean added;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView icon(int resId) {
        iconRes = resId;
        if (view != null) setIcon();
        return this;
    }

    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) view.setMagnetViewListener(listener);
        return this;
    }

    public FloatingView add() {
        added = true;
        show();
        return this;
    }

    public FloatingView remove() {
        // Removes the view at once on the calling thread; the library posts the removal to the
        // main looper.
        added = false;
        if (view != null) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            view.onRemove();
            view = null;
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        container = new WeakReference<>((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        show();
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) content.removeView(view);
        if (container.get() == content) container.clear();
        return this;
    }

    private void show() {
        FrameLayout content = container.get();
        if (!added || content == null) return;
        if (view == null) {
            view = new FloatingMagnetView(content.getContext().getApplicationContext());
            LayoutInflater.from(view.getContext()).inflate(layoutId, view, true);
            view.setMagnetViewListener(listener);
            setIcon();
        }
        if (view.getParent() == content) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        float dp = content.getResources().getDisplayMetrics().density;
        // Placed bottom-right with dp margins; the library's default is Gravity.BOTTOM | START
        // with raw pixel margins of 13 left and 500 bottom.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, (int) (13 * dp), (int) (120 * dp));
        content.addView(view, lp);
    }

    private void setIcon() {
        ImageView icon = view.findViewById(R.id.icon);
        if (icon != null && iconRes != 0) icon.setImageResource(iconRes);
    }
}
