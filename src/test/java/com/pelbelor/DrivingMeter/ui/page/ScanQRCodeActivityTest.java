/*
 * Checks that scanning a team invite opens that team's page. A second phone first creates the team
 * on the server. The test opens the scanner from the Me tab and hands a scan result to zxing's
 * callback, found by reflection. It then returns the scanner's result to the home page by hand,
 * and that page opens the team. A shadow keeps asset file descriptors open so the beep after a
 * scan can load its sound.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceInfoActivity;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import app.testing.AppTestBase;

public class ScanQRCodeActivityTest extends AppTestBase {

    /** 扫到码时的提示音：Robolectric 在 JDK 17 上关资源 fd 要 --add-opens java.base/java.io，测试里不关 */
    @Implements(AssetFileDescriptor.class)
    public static class OpenAssetFd {
        /**
         * Leaves close empty, so closing the sound's file descriptor never reaches the JDK's file
         * internals.
         */
        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = OpenAssetFd.class)
    public void scanningATeamInviteOpensTheTeamToApplyFor() throws Exception {
        // A different phone number owns the team, so the scanning driver is not a member yet.
        String aid = new Phone("13911000291").call("POST", "alliance", "{\"name\":\"西湖车队\",\"content\":\"杭州西湖区代驾\",\"province\":\"浙江省\",\"city\":\"杭州市\"}")
                .getAsJsonObject().get("_id").getAsString();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = signIn("13911000029");
        tap("我的");
        click(R.id.cell_saoyisao);
        // Keeps the scanner's intent so that its result can be delivered to home later.
        Intent scanning = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ScanQRCodeActivity scan = (ScanQRCodeActivity) startNext();

        // 相机识别出二维码：zxing 的 BarcodeCallback 收到结果（随后响一声提示音）
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
        // The callback is a private field of CaptureManager, so it is read by reflection.
        Field callback = CaptureManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        // The scanned text carries the apply-to-join key and the team's id.
        Result qr = new Result("DrivingMeter:{\"key\":\"apply_join_alliance\",\"value\":\"" + aid + "\"}", null, null, BarcodeFormat.QR_CODE);
        ((BarcodeCallback) callback.get(scan.captureManager)).barcodeResult(new BarcodeResult(qr, null));
        runUntil("scan finished", scan::isFinishing);
        // Hands the scanner's result code and data to home, which then opens the team page.
        shadowOf(home).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        AllianceInfoActivity info = (AllianceInfoActivity) startNext();
        runUntil("team shown", () -> info.txt_name.getText().toString().equals("西湖车队"));
    }
}
