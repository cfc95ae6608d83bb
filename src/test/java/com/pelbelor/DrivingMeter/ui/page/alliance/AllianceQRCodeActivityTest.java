package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import app.util.AppUtils2;

public class AllianceQRCodeActivityTest extends TeamTestBase {

    /** the owner shows and saves the team's invite QR; a driver scans a photo of it from his album and applies to join. */
    @Test
    public void driverJoinsByScanningInvite() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signIn("13914000091");
        String aid = createTeam(app(), "观澜车队");
        chooseTeam();
        AllianceQRCodeActivity qr = (AllianceQRCodeActivity) tile(AppUtils2.ALLIANCE_QR_CODE);
        assertEquals("DrivingMeter:{\"key\":\"apply_join_alliance\",\"value\":\"" + aid + "\"}", qr.qrContent);
        click(R.id.btn_save);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "image").listFiles()[0].length() > 0);
        // The driver photographs the code on the owner's screen (a snapshot of the whole card is not
        // drawn faithfully by Robolectric's canvas, so the photo is of the code's own image).
        File photo = new File(qr.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ((BitmapDrawable) qr.img_qrcode.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        switchTo("13914000092");
        click(R.id.btn_alliance);
        startNext();
        startNext();
        tap("扫一扫");
        startNext();
        tap("相册");
        picked(photo, 300);
        AllianceInfoActivity info = (AllianceInfoActivity) startNext();
        runUntil("team", () -> "观澜车队".equals(info.txt_name.getText().toString()));
        click(R.id.btn_join);
        runUntil("applied", () -> screenText().contains("申请已发送"));
    }
}
