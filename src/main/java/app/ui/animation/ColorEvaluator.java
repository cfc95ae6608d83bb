/*
 * Moves a colour between two strings one two-digit hex pair at a time: the pair after the first
 * character (A) first, then R, then G. Progress is spread over the sum of the three component
 * distances. The current values live in the public fields, and evaluate always returns the end
 * string.
 */
package app.ui.animation;

import android.animation.TypeEvaluator;

/**
 * 改变Color的变换器
 */
public class ColorEvaluator implements TypeEvaluator {
    /**
     * Current component values. -1 means not seeded yet, so the first evaluate call copies the
     * start string's values in. Nothing here resets them after a run.
     */
    public int startA = -1;
    public int startR = -1;
    public int startG = -1;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        String start = (String) startValue;
        String end = (String) endValue;
        int startA1 = Integer.parseInt(start.substring(1, 3), 16);
        int startR1 = Integer.parseInt(start.substring(3, 5), 16);
        int startG1 = Integer.parseInt(start.substring(5, 7), 16);
        int endA = Integer.parseInt(end.substring(1, 3), 16);
        int endR = Integer.parseInt(end.substring(3, 5), 16);
        int endG = Integer.parseInt(end.substring(5, 7), 16);
        if (startA == -1) startA = startA1;
        if (startR == -1) startR = startR1;
        if (startG == -1) startG = startG1;
        int diffA = Math.abs(startA1 - endA);
        int diffR = Math.abs(startR1 - endR);
        int diffG = Math.abs(startG1 - endG);
        int totalNum = diffA + diffR + diffG;
        // 各分量依次变化，后面的分量要扣除前面分量已占用的进度
        if (startA != endA) {
            // Example: pairs 00,00,00 going to 10,20,00 give totalNum 16+32=48. At fraction 0.5, A
            // = 0+24, clamped to 16. At 0.75, A already equals 16, so R = 0+(36-16) = 20.
            startA = getCurrentValue(startA1, endA, totalNum, 0, fraction);
        } else if (startR != endR) {
            startR = getCurrentValue(startR1, endR, totalNum, diffA, fraction);
        } else if (startG != endG) {
            startG = getCurrentValue(startG1, endG, totalNum, diffA + diffR, fraction);
        }
        return end;
    }

    /**
     * Steps from startValue toward endValue by fraction*totalNum minus the progress that earlier
     * components used up, clamped so the result never passes endValue.
     */
    public final int getCurrentValue(int startValue, int endValue, int totalNum, int offset, float fraction) {
        int currentValue;
        if (startValue > endValue) {
            currentValue = (int) (startValue - (fraction * totalNum - offset));
            if (currentValue < endValue) {
                currentValue = endValue;
            }
        } else {
            currentValue = (int) (startValue + (fraction * totalNum - offset));
            if (currentValue > endValue) {
                currentValue = endValue;
            }
        }
        return currentValue;
    }
}
