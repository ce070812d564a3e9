/*
 * Lets the code under test read the bitmap set through setBitmap as a Drawable, as the position
 * editor's preview needs.
 */
package app.camera.stamp.activities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Robolectric's WallpaperManager keeps the bitmap given to setBitmap but its getDrawable() still
 * asks the (absent) wallpaper service and returns null: hand back the stored home-screen bitmap.
 */
@Implements(WallpaperManager.class)
public class WallpaperDrawableShadow extends ShadowWallpaperManager {
    @Implementation
    protected Drawable getDrawable(int which) {
        // When nothing was set for which, this gives null; otherwise the stored bitmap is wrapped
        // with the application's resources.
        Bitmap bitmap = getBitmap(which);
        return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }
}
