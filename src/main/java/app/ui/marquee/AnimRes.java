/*
 * Holds the two integer constants used as the marquee in and out animations.
 */
package app.ui.marquee;

public final class AnimRes {
  public static final int anim_marquee_in = 2130771980;
  public static final int anim_marquee_out = 2130771981;
}
