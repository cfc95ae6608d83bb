/*
 * Checks the pay-code upload page opened from the Me tab. It hands the page a picked 8x8 PNG, as
 * the photo picker would, and waits for the upload message. It then checks the width stored on the
 * server, the uploaded bytes, the user stored in the app and the switch that hides the WeChat
 * code.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.util.AppUtils2;

public class UploadQRCodeActivityTest extends AppTestBase {

    @Test
    public void uploadsThePickedWeChatCodeAndHidesIt() throws Exception {
        String m = "13913000301";
        fromMe(m, R.id.cell_skm);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        click(R.id.rl_qrcode);
        // 相册页面选好图片后 PictureSelector 回调的结果：压缩后的图片文件
        File png = File.createTempFile("wxqr", ".png");
        // Writes an 8x8 black PNG, so the stored width below is 8.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        picked(png, 8);
        runUntil("upload", () -> screenText().contains("上传成功"));

        JsonObject code = server.user(m).getAsJsonObject("wx_qr_code");
        assertEquals(8, code.get("width").getAsInt());
        try (InputStream in = new URL(server.baseUrl() + "file/" + code.get("key").getAsString()).openStream()) {
            // The file the server serves under the stored key must match the picked file byte for
            // byte.
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
        // The app's stored user gets the same key as the server.
        assertEquals(code.get("key").getAsString(), AppUtils2.getCurrentUser().getWx_qr_code_file().key);

        click(R.id.sv_hide_wx_qr_code);
        runUntil("hidden on the server", () -> server.user(m).get("hide_wx_qr_code").getAsBoolean());
        // Hiding the WeChat code leaves the Alipay code shown.
        assertFalse(server.user(m).get("hide_alipay_qr_code").getAsBoolean());
    }
}
