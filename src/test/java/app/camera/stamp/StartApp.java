/*
 * Runs as one JUnit test that starts the font server on fixed port 8765 and treats a BindException
 * as a server already listening there. It builds MainActivity through setup and idles the looper,
 * then draws the decor view into an ARGB_8888 bitmap and stores it as PNG. NATIVE graphics mode
 * makes the draw produce real pixels. The server is stopped in finally whether or not the drawing
 * succeeds.
 */
package app.camera.stamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;

import fontserver.FontServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the host's part only. Starts the font stand-in, launches the launcher activity
 * under Robolectric as Android would, and writes what the screen shows to target/main-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        try {
            FontServer.start(8765);
        } catch (BindException alreadyServing) {
            System.out.println("port 8765 is taken: using the font stand-in already running there");
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // Width and height come from the layout done by setup(); if either is 0, createBitmap
            // throws IllegalArgumentException.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File png = new File("target/main-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("main screen written to " + png);
        } finally {
            FontServer.stop();
        }
    }
}
