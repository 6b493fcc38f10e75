/*
 * Subclasses the shared theme wallpaper service unchanged, giving it a class in this package.
 */
package jp.co.evbelio.android.plus_spring_flowers;

public class HomeWallpaperService extends
        jp.co.evbelio.android.plus_theme.HomeWallpaperService {
}
