/*
 * Removes the AnimatedOverlay's view from its parent when the listened animation ends; the
 * SpringAnimator argument is ignored.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.res.AnimatedOverlay;

public class ViewRemovingListener extends AnimatorListenerAdapter {
    public final AnimatedOverlay target;

    public ViewRemovingListener(SpringAnimator animator, AnimatedOverlay target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.parent.removeView(target.view);
    }
}
