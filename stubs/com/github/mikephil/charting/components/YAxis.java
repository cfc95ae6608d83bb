// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), not served here: a vertical axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
