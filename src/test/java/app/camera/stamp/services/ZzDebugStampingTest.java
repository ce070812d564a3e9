package app.camera.stamp.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzDebugStampingTest extends CameraListenerTest {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        java.lang.reflect.Field f = CameraListenerTest.class.getDeclaredField("photo"); f.setAccessible(true);
        File photo = (File) f.get(this);
        java.lang.reflect.Field o = CameraListenerTest.class.getDeclaredField("original"); o.setAccessible(true);
        Bitmap original = (Bitmap) o.get(this);
        java.lang.reflect.Method m = CameraListenerTest.class.getDeclaredMethod("runJob", Uri[].class); m.setAccessible(true);
        byte[] before = Files.readAllBytes(photo.toPath());
        m.invoke(this, (Object) new Uri[]{Uri.parse("content://media/external/images/media/7")});
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        System.out.println("changed bytes: " + !java.util.Arrays.equals(before, jpeg) + " len " + jpeg.length);
        Bitmap out = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        System.out.println("size " + out.getWidth() + "x" + out.getHeight());
        for (int y = 0; y < 360; y += 12) {
            StringBuilder sb = new StringBuilder();
            for (int x = 0; x < 480; x += 6) {
                int a = original.getPixel(x, y), b = out.getPixel(x, y);
                sb.append(Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 60 ? '#' : '.');
            }
            System.out.println(sb);
        }
    }
}
