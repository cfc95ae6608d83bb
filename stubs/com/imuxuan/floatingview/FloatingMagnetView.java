// Stand-in for FloatingView (com.imuxuan.floatingview), not served here: a view that can be dragged and then sticks to the
// nearer side edge of its parent; a tap is reported to the MagnetViewListener.
package com.imuxuan.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener listener;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    public void onRemove() {
        if (listener != null) listener.onRemove(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap here means the touch never passed touch slop; the library instead treats a
                // short touch as a click.
                if (!dragging) {
                    performClick();
                } else if (getParent() != null) {
                    int width = ((View) getParent()).getWidth();
                    // Snaps flush against the edge; the library keeps a 13 pixel margin from it.
                    animate().x(getX() + getWidth() / 2f < width / 2f ? 0 : width - getWidth()).setDuration(200).start();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        if (listener != null) listener.onClick(this);
        return super.performClick();
    }
}
