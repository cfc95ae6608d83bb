/*
 * Starts the app from LaunchActivity under Robolectric's native graphics and lets the main looper
 * run. It then follows each activity the app opens and gives each one two more seconds. At the end
 * it prints the visible text and draws every window root, at its on-screen position, into one
 * white PNG.
 */
package app.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.LaunchActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (see README): launches LaunchActivity as a phone would, lets the app run, prints
 * what the screen shows and saves it as target/screen.png. Run with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + server.baseUrl());
        launch(LaunchActivity.class, null);
        // The wait comes from the system property start.millis, and is 3000 ms when that property
        // is unset.
        run(Long.getLong("start.millis", 3000));
        while (startNext() != null) run(2000);
        System.out.println("---- screen ----\n" + screenText() + "----------------");
        List<View> roots = windows();
        // The first root's size sets the bitmap; other windows, such as dialogs, are drawn over it
        // at their own offsets.
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int[] at = new int[2];
        for (View root : roots) {
            root.getLocationOnScreen(at);
            // Each save is paired with a restore, so one root's translation does not add to the
            // next root's.
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
