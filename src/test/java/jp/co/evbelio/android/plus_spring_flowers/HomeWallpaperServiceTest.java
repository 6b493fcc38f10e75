/*
 * Robolectric tests of the wallpaper engine's drawing, driven through a proxy surface that hands
 * out a chosen canvas and logs the surface methods the engine calls. One test checks the
 * cover-and-centre placement and the lock-then-post order. The other checks that a missing canvas
 * stops right after the lock.
 */
package jp.co.evbelio.android.plus_spring_flowers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeWallpaperServiceTest {

    /**
     * A surface as the system hands it to the engine: lockCanvas() gives the canvas, or null, and
     * the names of the methods called go into calls.
     */
    static SurfaceHolder surface(Canvas canvas, List<String> calls) {
        // A dynamic proxy implements the whole interface in one handler. Every method other than
        // lockCanvas returns null, which is enough for the calls the drawing makes.
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getName().equals("lockCanvas") ? canvas : null;
                });
    }

    @Test
    public void wallpaperCoversTheSurfaceCentred() {
        WallpaperService.Engine engine =
                Robolectric.setupService(HomeWallpaperService.class).onCreateEngine();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888));
        List<String> calls = new ArrayList<>();
        // onSurfaceChanged draws at once, so the canvas already holds the picture when this call
        // returns.
        engine.onSurfaceChanged(surface(canvas, calls), PixelFormat.RGBA_8888, 100, 300);
        // The 64 x 64 picture scaled to 300 x 300, its sides cut evenly.
        assertEquals("Bitmap (100 x 300)\nBitmap for resource:"
                + "jp.co.evbelio.android.plus_spring_flowers:drawable/wallpaper_1"
                + " at (-100.0,0.0) with height=300.0 and width=300.0", shadowOf(canvas).getDescription());
        // One lock followed by one post shows that the canvas was released after drawing.
        assertEquals(Arrays.asList("lockCanvas", "unlockCanvasAndPost"), calls);
    }

    @Test
    public void goneSurfaceDrawsNothing() {
        WallpaperService.Engine engine =
                Robolectric.setupService(HomeWallpaperService.class).onCreateEngine();
        List<String> calls = new ArrayList<>();
        engine.onSurfaceRedrawNeeded(surface(null, calls));
        // Only the lock is recorded, because with a null canvas the engine returns before its try
        // block and never posts.
        assertEquals(Arrays.asList("lockCanvas"), calls);
    }
}
