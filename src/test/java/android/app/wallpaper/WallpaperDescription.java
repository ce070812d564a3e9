/*
 * Has only a private no-argument constructor, so tests can name the type but nothing can create an
 * instance.
 */
package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
 * method signatures, and android-all 15 (SDK 35) lacks it, so WallpaperManager's shadow cannot
 * be bound without it. Never instantiated on SDK 35.
 */
public final class WallpaperDescription {
    private WallpaperDescription() { }
}
