/*
 * Checks that a name typed in a dialog and an avatar picked from the gallery both reach the
 * server. They must also reach the user stored in the app. The avatar is an 8x8 PNG handed to the
 * picker callback. The test compares the served file with it byte for byte and then waits for the
 * local user's logo to hold the new key.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.testing.AppTestBase;
import app.util.AppUtils2;

public class UserInfoActivityTest extends AppTestBase {

    @Test
    public void nameAndAvatarAreStoredOnTheServer() throws Exception {
        String m = "13911000017";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserInfoActivity page = (UserInfoActivity) fromMe(m, R.id.cell_wdxx);

        click(R.id.txt_name);
        enter("李师傅");
        tap("确定");
        // The name is saved on the server before the page's text is checked.
        runUntil("name saved", () -> "李师傅".equals(server.user(m).get("name").getAsString()));
        assertEquals("李师傅", page.txt_name.getText().toString());

        // 相册选图：PictureSelector 把压缩后的图片交给选图回调
        click(R.id.img_logo);
        File picked = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        picked(picked, 0);
        runUntil("avatar saved", () -> server.user(m).has("logo"));
        String key = server.user(m).getAsJsonObject("logo").get("key").getAsString();
        try (InputStream in = new URL(server.baseUrl() + "file/" + key).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        // The local user is updated after the server, so the test waits until the logo holds the
        // new key.
        runUntil("local avatar", () -> AppUtils2.getCurrentUser().getLogo().contains(key));
    }
}
