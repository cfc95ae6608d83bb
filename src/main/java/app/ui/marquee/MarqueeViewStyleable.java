/*
 * Holds an eight-entry attribute array for the marquee view and index constants into it; each
 * index from 0 to 7 gives one attribute's position, so XMarqueeView_marquee_textSize picks the
 * last entry.
 */
package app.ui.marquee;

public final class MarqueeViewStyleable {
  public static final int[] XMarqueeView = { 2130903695, 2130903699, 2130903700, 2130903830, 2130903831, 2130903832, 2130903833, 2130903834 };
  public static final int XMarqueeView_isFlippingLessCount = 0;
  public static final int XMarqueeView_isSetAnimDuration = 1;
  public static final int XMarqueeView_isSingleLine = 2;
  public static final int XMarqueeView_marquee_animDuration = 3;
  public static final int XMarqueeView_marquee_count = 4;
  public static final int XMarqueeView_marquee_interval = 5;
  public static final int XMarqueeView_marquee_textColor = 6;
  public static final int XMarqueeView_marquee_textSize = 7;
}
