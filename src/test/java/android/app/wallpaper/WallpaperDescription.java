package android.app.wallpaper;

/**
 * Empty test-only class: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, and
 * WallpaperManager.getInstance fails on SDK 35 without it.
 */
public class WallpaperDescription {
}
