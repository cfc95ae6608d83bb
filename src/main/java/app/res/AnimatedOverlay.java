/*
 * Holds an overlay view together with the container it animates in.
 */
package app.res;

import android.view.View;
import android.view.ViewGroup;

/**
 * 执行动画的浮层视图及其父容器
 */
public class AnimatedOverlay {
    public ViewGroup parent;
    public View view;
}
