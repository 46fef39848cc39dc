// Host-side placeholder: Robolectric's wallpaper shadow names this API 36 class, which the sdk 35
// jar lacks; without it Context.setWallpaper throws NoClassDefFoundError.
package android.app.wallpaper;

public class WallpaperDescription {
}
