/*
 * Checks the invite page: the QR code on screen, sharing it and saving it as an image card. The
 * test reads the code back from the image view's bitmap and from the saved PNG, and each must
 * decode to the user's invite link. The share result comes back as an EventBus event that the test
 * subscribes to; the test is registered only just before it taps share.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelbelor.drivingmeter.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import app.testing.AppTestBase;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import app.core.AppNotifier;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest extends AppTestBase {
    /**
     * Set by the EventBus subscriber; the test waits until it is no longer null.
     */
    AppNotifier.TaskShareEvent shared;

    @Subscribe
    public void onShare(AppNotifier.TaskShareEvent e) {
        shared = e;
    }

    /**
     * Reads a QR code out of a bitmap with zxing's reader and returns its text.
     */
    static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The code is drawn white on a transparent background. Inverting each pixel turns the
        // white modules black and the clear background white, and forcing alpha opaque makes both
        // solid, so the reader sees dark modules on a light field.
        for (int i = 0; i < px.length; i++) px[i] = ~px[i] | 0xff000000; // 白码透明底
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void invitesByQrCodeSharesAndSavesTheCard() throws Exception {
        String m = "13913000201";
        signIn(m);
        click(R.id.btn_qrcode);
        startNext();
        // The expected link holds the server-side id of the signed-in user.
        String url = "https://www.app-host.example/user/" + server.user(m).get("_id").getAsString() + "/invite_new_user";
        assertEquals(url, decode(((BitmapDrawable) ((ImageView) find(R.id.img_qrcode)).getDrawable()).getBitmap()));

        EventBus.getDefault().register(this);
        click(R.id.btn_share);
        runUntil("share result", () -> shared != null);
        // No WeChat is installed, so the share event reports failure.
        assertFalse(shared.success); // 没有安装微信

        click(R.id.btn_save);
        // Saving must leave exactly one file in the image folder under external storage; it must
        // decode as an image that holds the same link.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "image").listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap card = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(card);
        assertEquals(url, decode(card));
    }
}
