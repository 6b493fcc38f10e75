/*
 * Plays the app as a device without the home app would. It finds each entry point through the
 * package manager, as the system does: the launcher activity, the live wallpaper service and the
 * widget receiver. Each class is loaded by the name the manifest gives, driven with Robolectric,
 * and what it shows is printed. The wallpaper step borrows the recording surface from the
 * wallpaper test.
 */
package jp.co.evbelio.android.plus_spring_flowers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in Robolectric as a phone without the home app would, and prints what
 * the screen shows. Run with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();

        // 1. The app's icon in the phone's launcher is tapped.
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher starts " + launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // No home app is registered, so the activity has shown its dialog instead of handing off.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        System.out.println("  " + shadowOf(dialog).getMessage());
        System.out.println("  [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the dismiss listener has finished the activity before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Store button opens " + shadowOf(activity).getNextStartedActivity().getDataString()
                + (activity.isFinishing() ? "; the theme closes" : ""));

        // 2. The theme's live wallpaper is picked in the wallpaper chooser.
        ServiceInfo wallpaper = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), 0).get(0).serviceInfo;
        System.out.println("Wallpaper chooser binds " + wallpaper.name + " (" + wallpaper.permission + ")");
        WallpaperService.Engine engine = Robolectric.setupService(
                Class.forName(wallpaper.name).asSubclass(WallpaperService.class)).onCreateEngine();
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        SurfaceHolder surface = HomeWallpaperServiceTest.surface(screen, new ArrayList<>());
        engine.onSurfaceCreated(surface);
        // On a 1080 x 1920 screen the 64 x 64 picture scales by max(16.875, 30) = 30 to 1920 x
        // 1920, so it is drawn at left -420, top 0.
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 1080, 1920);
        System.out.println("Drawn: " + shadowOf(screen).getDescription().replace("\n", "; "));

        // 3. The home screen places two of the theme's widgets, and one is tapped.
        ActivityInfo widget = pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0).activityInfo;
        XmlResourceParser info = widget.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // The parser begins before the document, and attributes are read from whatever element it
        // stands on. These steps therefore decide which element initialLayout is read from, and 0
        // comes back if the attribute is absent.
        info.next();
        info.next();
        int layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                "initialLayout", 0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(
                Class.forName(widget.name).asSubclass(AppWidgetProvider.class), layout, 2);
        System.out.println("Home screen places widgets " + ids[0] + " and " + ids[1] + " of " + widget.name);
        // Taps the view of the second widget id. getNextStartedActivity then returns the intent
        // that tap started.
        widgets.getViewFor(ids[1]).performClick();
        System.out.println("A tap on widget " + ids[1] + " opens "
                + shadowOf(app).getNextStartedActivity().getDataString());
    }
}
