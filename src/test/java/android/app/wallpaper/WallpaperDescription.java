package android.app.wallpaper;

/**
 * Test-side placeholder for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its method signatures. On SDK 35 the class is absent, and WallpaperManager fails to
 * load without it. The app never uses it.
 */
public final class WallpaperDescription {
}
