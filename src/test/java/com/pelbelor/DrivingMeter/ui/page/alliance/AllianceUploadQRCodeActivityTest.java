package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

public class AllianceUploadQRCodeActivityTest extends TeamTestBase {

    /** 46: the owner uploads the team's WeChat payment code and has members' bills use it. */
    @Test
    public void ownerSetsTeamPaymentCodeForBills() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signIn("13914000111");
        server.credit("13914000111", 100);
        String aid = createTeam(app(), "松岗车队");
        api("POST", "alliance/" + aid + "/charging", "{\"templateName\":\"标准\",\"mode\":\"mileage\"}");
        chooseTeam();
        AllianceUploadQRCodeActivity page = (AllianceUploadQRCodeActivity) tile(422);
        SystemClock.sleep(600); // PictureSelector takes taps within 600 ms of boot for double taps; the test clock starts near 0
        click(R.id.rl_qrcode);
        File img = new File(page.getCacheDir(), "wx.gif");
        Files.write(img.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        LocalMedia media = new LocalMedia();
        media.setCompressPath(img.getPath());
        media.setCropImageWidth(300);
        media.setCropImageHeight(300);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        runUntil("uploaded", () -> screenText().contains("上传成功"));
        click(R.id.sv_use_alliance_qr_code);
        runUntil("team code on", () -> get("alliance/" + aid).getAsJsonObject().get("use_alliance_qr_code").getAsBoolean());

        String key = get("alliance/" + aid).getAsJsonObject().getAsJsonObject("wx_qr_code").get("key").getAsString();
        assertTrue(key.endsWith("wx.gif"));
        JsonObject bill = get("mileage_order/" + order(app(), aid, 50) + "/qr_code").getAsJsonObject();
        assertEquals(key, com.google.gson.JsonParser.parseString(bill.get("wx_qr_code").getAsString()).getAsJsonObject().get("key").getAsString());
    }
}
