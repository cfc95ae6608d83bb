/*
 * Signs in, opens the agreement row from the settings cell and checks that the web page shows the
 * agreement title and loads the agreement page. It then checks that a tel: address reaching the
 * page's WebViewClient is sent to the dialer rather than loaded.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.testing.AppTestBase;

public class WebActivityTest extends AppTestBase {

    @Test
    public void theAgreementOpensInTheWebPageAndPhoneLinksDial() {
        fromMe("13911000031", R.id.cell_xtsz);
        click(R.id.ll_yhxy);
        WebActivity web = (WebActivity) startNext();
        assertEquals("用户协议", web.titleView.getText().toString());
        assertEquals("http://www.site.example/service_agreen.html", shadowOf(web.webView).getLastLoadedUrl());
        // Called directly, the way a tap on a link would call it.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "tel:4008001234");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
