/*
 * Holds one shared spring-driven slide-in animation that moves a RelativeLayout back to its
 * resting place from one screen diagonal away. getInstance lazily creates the static SpringSystem
 * and the single SpringAnimator, and slideIn reads that static system, so getInstance must run
 * before any slideIn call. Each slideIn builds two springs on the same config, one feeding
 * translationX and one feeding translationY, both heading to zero.
 */
package app.anim;

import android.widget.RelativeLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import com.blankj.utilcode.util.ScreenUtils;

public class SpringAnimator {
    /**
     * Created only by getInstance; the implicit public constructor can still build other
     * instances, which share the static springSystem.
     */
    public static SpringAnimator instance;
    /**
     * Null until the first getInstance call; slideIn dereferences it with no null check.
     */
    public static SpringSystem springSystem;
    /**
     * Bounciness 8, speed 2; both springs in slideIn take this same config, so the X and Y motions
     * settle at the same rate.
     */
    public SpringConfig springConfig = SpringConfig.fromBouncinessAndSpeed(8.0d, 2.0d);

    public static SpringAnimator getInstance() {
        if (springSystem == null) {
            springSystem = SpringSystem.create();
        }
        if (instance == null) {
            instance = new SpringAnimator();
        }
        return instance;
    }

    // Springs the view back to its place from one screen diagonal away, in the direction of the given angle.
    public void slideIn(final int angle, final RelativeLayout view) {
        // Screen diagonal in pixels, e.g. 1080 by 1920 gives sqrt(1166400 + 3686400) ≈ 2202.9; the
        // squares are taken in int before the cast.
        double hypot = Math.sqrt((double) ((ScreenUtils.getScreenWidth() * ScreenUtils.getScreenWidth()) + (ScreenUtils.getScreenHeight() * ScreenUtils.getScreenHeight())));
        final double startY = Math.toRadians((double) angle);
        // Despite its name this is the starting translationY, fed to spring2 below: angle 90 gives
        // -hypot, so the view starts one diagonal above.
        double startX = (hypot * (-Math.sin(startY)));
        final double startX2 = Math.toRadians((double) angle);
        // Despite its name this is the starting translationX, fed to spring below: angle 0 gives
        // +hypot (to the right), angle 90 gives about 0.
        double startY2 = (hypot * Math.cos(startX2));
        Spring spring = springSystem.createSpring();
        Spring spring2 = springSystem.createSpring();
        // Listeners go on before any value is set so they see the activation and every update;
        // onSpringActivate sets VISIBLE (0).
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                view.setVisibility(0);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                view.setTranslationX((float) spring.getCurrentValue());
            }
        });
        spring2.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                view.setVisibility(0);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                view.setTranslationY((float) spring.getCurrentValue());
            }
        });
        spring.setSpringConfig(this.springConfig);
        spring2.setSpringConfig(this.springConfig);
        // The start offset is placed first and setEndValue(0) then drives the view back to its
        // laid-out position.
        spring.setCurrentValue(startY2);
        spring.setEndValue(0.0d);
        spring2.setCurrentValue(startX);
        spring2.setEndValue(0.0d);
    }
}
