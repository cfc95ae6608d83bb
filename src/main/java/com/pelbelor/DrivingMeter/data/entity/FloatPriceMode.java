/*
 * Offers a fixed list of price multipliers, each with a display title, from the original price (1)
 * up to 2.0.
 */
package com.pelbelor.DrivingMeter.data.entity;

import java.util.ArrayList;

public class FloatPriceMode {
    public String title;
    public float value;

    public FloatPriceMode(String title, float value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Builds a new list on every call, so callers may change it without affecting other callers.
     * The order runs from the lowest multiplier to the highest.
     */
    public static ArrayList<FloatPriceMode> all() {
        ArrayList<FloatPriceMode> modes = new ArrayList<>();

        modes.add(new FloatPriceMode("原价", 1));
        modes.add(new FloatPriceMode("1.1倍", 1.1f));
        modes.add(new FloatPriceMode("1.2倍 ", 1.2f));
        modes.add(new FloatPriceMode("1.3倍 ", 1.3f));
        modes.add(new FloatPriceMode("1.4倍 ", 1.4f));
        modes.add(new FloatPriceMode("1.5倍 ", 1.5f));
        modes.add(new FloatPriceMode("2.0倍 ", 2f));

        return modes;
    }
}
