/*
 * The owner uploads a picked image as the team's payment code and turns on its use. An order then
 * metered with the team template gets a bill whose payment code is the uploaded file.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import app.util.AppUtils2;

public class AllianceUploadQRCodeActivityTest extends TeamTestBase {

    /** the owner uploads the team's WeChat payment code and has members' bills use it. */
    @Test
    public void ownerSetsTeamPaymentCodeForBills() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signIn("13914000111");
        // Credited so the owner can meter the order at the end.
        server.credit("13914000111", 100);
        String aid = createTeam(app(), "松岗车队");
        api("POST", "alliance/" + aid + "/charging", DAY);
        chooseTeam();
        AllianceUploadQRCodeActivity page = (AllianceUploadQRCodeActivity) tile(AppUtils2.ALLIANCE_UPLOAD_QR_CODE);
        click(R.id.rl_qrcode);
        // The 1x1 image is handed back as the picked photo.
        picked(smallImage("wx.gif"), 300);
        runUntil("uploaded", () -> screenText().contains("上传成功"));
        click(R.id.sv_use_alliance_qr_code);
        runUntil("team code on", () -> get("alliance/" + aid).getAsJsonObject().get("use_alliance_qr_code").getAsBoolean());

        String key = get("alliance/" + aid).getAsJsonObject().getAsJsonObject("wx_qr_code").get("key").getAsString();
        // The stored key keeps the picked file's name at its end.
        assertTrue(key.endsWith("wx.gif"));
        JsonObject bill = get("mileage_order/" + order(app(), aid, 50) + "/qr_code").getAsJsonObject();
        // The bill returns the code as a JSON string, so it is parsed again to reach its key.
        assertEquals(key, com.google.gson.JsonParser.parseString(bill.get("wx_qr_code").getAsString()).getAsJsonObject().get("key").getAsString());
    }
}
