/*
 * Checks that fromMe with a test mobile number and the cell_twhd view leaves 意见反馈服务不可用 as the most
 * recent toast.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import static org.junit.Assert.assertEquals;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.testing.AppTestBase;

public class MeFragmentTest extends AppTestBase {

    @Test
    public void feedbackOpensTheFeedbackServiceWhichIsUnavailableHere() {
        fromMe("13911000030", R.id.cell_twhd);
        assertEquals("意见反馈服务不可用", ShadowToast.getTextOfLatestToast());
    }
}
