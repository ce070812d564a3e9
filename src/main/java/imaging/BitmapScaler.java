/*
 * Static helpers: a filtered scale to a fixed size, a logo decoder that reads either a file path
 * or a resolver URI, and a random label id.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/** Bitmap helpers shared by the settings screen, the font list, the stamp renderer and the labels. */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /** Scales src to exactly width x height. */
    public static Bitmap scale(Bitmap src, int width, int height) {
        // Aspect ratio is not kept, so a 200x100 source scaled to 50x50 is squashed.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Loads a logo: a content or android.resource:// URI, or a plain file path as MultiTypeCallback stores it. */
    public static Bitmap loadBitmap(Uri uri, Context context) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        // The stream is closed even when decoding fails, and read errors surface as
        // IllegalStateException naming the URI.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + uri, e);
        }
    }

    /** A new unique label id. */
    public static String newLabelId() {
        return UUID.randomUUID().toString();
    }
}
