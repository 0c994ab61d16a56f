package com.calterix.borderlightwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the wallpaper host for one engine: hands it a surface whose canvas draws into a bitmap,
 * then runs the main looper one task at a time, since the engines repost their frame at once.
 */
public class EngineDriver {
    public final Bitmap bitmap;
    public final WallpaperService.Engine engine;
    private int frames;

    public EngineDriver(WallpaperService service, int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = mock(SurfaceHolder.class);
        Surface surface = mock(Surface.class);
        when(holder.getSurface()).thenReturn(surface);
        when(surface.lockHardwareCanvas()).thenAnswer(invocation -> {
            frames++;
            return new Canvas(bitmap);
        });
        engine = service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
    }

    /**
     * Makes the engine visible and waits until its border has grown in (300 ms delay, 1 s growth).
     */
    public void show() throws InterruptedException {
        engine.onVisibilityChanged(true);
        Thread.sleep(1400);
    }

    /**
     * Runs queued tasks until the engine has drawn one more frame.
     */
    public void frame() {
        int before = frames;
        while (frames == before) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Stores a solid blue image of the given size as the wallpapers' background, pbg.png.
     */
    public static void storeImage(Context context, int width, int height) throws IOException {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "pbg.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public int pixel(int x, int y) {
        return bitmap.getPixel(x, y);
    }
}
