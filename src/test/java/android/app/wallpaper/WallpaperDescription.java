package android.app.wallpaper;

/**
 * Test-only placeholder. Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in
 * its method signatures, and SDK 35's android-all lacks it, so the shadow cannot load without it.
 */
public final class WallpaperDescription
{
}
