package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import app.testing.UserJobsTestBase;
import app.util.AppUtils2;

public class UserInfoActivityTest extends UserJobsTestBase {

    @Test
    public void nameAndAvatarAreStoredOnTheServer() throws Exception {
        String m = "13911000017";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserInfoActivity page = (UserInfoActivity) fromMe(m, R.id.cell_wdxx);

        click(R.id.txt_name);
        enter("李师傅");
        tap("确定");
        runUntil("name saved", () -> "李师傅".equals(server.user(m).get("name").getAsString()));
        assertEquals("李师傅", page.txt_name.getText().toString());

        // 相册选图：PictureSelector 把压缩后的图片交给选图回调（它不理 600 ms 内的连点，时钟先走一秒）
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(R.id.img_logo);
        File picked = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setCompressPath(picked.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        runUntil("avatar saved", () -> server.user(m).has("logo"));
        String key = server.user(m).getAsJsonObject("logo").get("key").getAsString();
        try (InputStream in = new URL(server.baseUrl() + "file/" + key).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        runUntil("local avatar", () -> AppUtils2.getCurrentUser().getLogo().contains(key));
    }
}
