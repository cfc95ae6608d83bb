// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), not served here: the chart's legend (data set labels).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
