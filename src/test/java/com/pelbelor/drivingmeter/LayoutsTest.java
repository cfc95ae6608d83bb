/*
 * Inflates every layout XML file in the app's and the stubs' res/layout folders under a themed
 * context, and fails with one line per layout that threw, naming the layout and the exception.
 */
package com.pelbelor.drivingmeter;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app and of the stand-ins inflates with the app's theme. */
    @Test
    public void everyLayoutInflates() {
        // Wrapping the application in AppTheme lets theme attributes in the layouts resolve during
        // inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failed = new ArrayList<>();
        for (String dir : new String[]{"src/main/res/layout", "stubs/res/layout"}) {
            for (File file : new File(dir).listFiles()) {
                String name = file.getName().replace(".xml", "");
                try {
                    // A file name with no matching layout gives id 0, so inflate throws and the
                    // name lands in the failure list.
                    int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                    LayoutInflater.from(context).inflate(id, new FrameLayout(context), true);
                } catch (RuntimeException e) {
                    failed.add(name + ": " + e);
                }
            }
        }
        // Joining the failures into one string lets a failed assertion report every broken layout
        // together.
        assertEquals("", String.join("\n", failed));
    }
}
