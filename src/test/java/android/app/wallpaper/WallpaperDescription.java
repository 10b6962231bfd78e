// Test-side stand-in, not the framework's class: Robolectric 4.18.1's WallpaperManager shadow names this
// API 36 type in its methods, and the SDK 35 jar lacks it, so WallpaperManager fails to load without it.
package android.app.wallpaper;

/**
 * Empty: only the name has to resolve for WallpaperManager to load.
 */
public final class WallpaperDescription
{
}
