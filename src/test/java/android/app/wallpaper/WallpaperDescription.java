package android.app.wallpaper;

/**
 * Test-run gap filler, not app code: Robolectric 4.18's WallpaperManager shadow names this API 36
 * type in its method signatures, which android-all 15 (API 35) lacks, so loading WallpaperManager
 * fails. Nothing uses it; it only lets the shadow load.
 */
public final class WallpaperDescription {
}
