/*
 * Supplies a wallpaper engine that repaints whenever the surface changes size or a redraw is
 * requested. Each paint decodes the drawable resource and scales it by the larger of the width and
 * height ratios, so the picture covers the surface. It then centres the picture, so any overflow
 * is cut evenly from both sides.
 */
package jp.co.evbelio.android.plus_theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The theme's live wallpaper: draws its picture scaled to cover the whole surface, centred.
 */
public class HomeWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            // With no canvas there is nothing to draw on, and nothing to unlock.
            if (canvas == null) {
                return;
            }
            try {
                Bitmap wallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_1);
                // The larger ratio is the one that covers the surface. A 64 x 64 picture on a 100
                // x 300 canvas gives max(1.5625, 4.6875) = 4.6875, so it is drawn 300 x 300 at
                // left -100, top 0.
                float scale = Math.max((float) canvas.getWidth() / wallpaper.getWidth(),
                        (float) canvas.getHeight() / wallpaper.getHeight());
                float width = wallpaper.getWidth() * scale;
                float height = wallpaper.getHeight() * scale;
                float left = (canvas.getWidth() - width) / 2;
                float top = (canvas.getHeight() - height) / 2;
                canvas.drawBitmap(wallpaper, null, new RectF(left, top, left + width, top + height), null);
            } finally {
                // This sits in finally, so the locked canvas is posted and released even if
                // decoding or drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
