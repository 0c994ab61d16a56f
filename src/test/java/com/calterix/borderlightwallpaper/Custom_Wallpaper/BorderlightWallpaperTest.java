/*
 * Drives the border wallpaper service's engines under Robolectric with native graphics, through
 * EngineDriver. Each test writes settings into the preferences file named after the package, shows
 * an engine on a surface of a chosen size, draws a frame and reads single pixels. The checks cover
 * the border colors and width, the black area outside the rounded corners, the notch cut-out, the
 * landscape layout, the lock-screen width after an unlock and the stored background image.
 * Settings written after the engine shows are expected to appear on the next frame.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.calterix.borderlightwallpaper.EngineDriver;
import com.calterix.borderlightwallpaper.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowKeyguardManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderlightWallpaperTest {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every key is the package name, a dot and a short name, as built by key().
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    private String key(String name) {
        return app.getPackageName() + "." + name;
    }

    private EngineDriver shown() throws InterruptedException {
        return shown(WIDTH, HEIGHT);
    }

    /**
     * Calls show() and then frame(), so a drawn frame exists before any pixel is read.
     */
    private EngineDriver shown(int width, int height) throws InterruptedException {
        EngineDriver driver = new EngineDriver(Robolectric.setupService(Wallpaper_BorderlightWallpaperService.class), width, height);
        driver.show();
        driver.frame();
        return driver;
    }

    private void paintBorder(int color) {
        for (int i = 1; i <= 4; i++) {
            prefs.edit().putInt(key("color." + i), color).apply();
        }
    }

    @Test
    public void drawsTheBorderInThePresetColorsAndBlackOutside() throws Exception {
        paintBorder(Color.RED);
        EngineDriver driver = shown();
        // At 720x1280, (360, 3) lies on the top edge and (3, 640) on the left edge, both inside
        // the border. (1, 1) falls outside the rounded corner and stays black, and the middle
        // stays transparent.
        assertEquals(Color.RED, driver.pixel(WIDTH / 2, 3));
        assertEquals(Color.RED, driver.pixel(3, HEIGHT / 2));
        assertEquals("outside the rounded corner", Color.BLACK, driver.pixel(1, 1));
        assertEquals("inside the border", Color.TRANSPARENT, driver.pixel(WIDTH / 2, HEIGHT / 2));

        prefs.edit().putInt(key("color.1"), Color.GREEN).putInt(key("color.2"), Color.GREEN)
                .putInt(key("color.3"), Color.GREEN).putInt(key("color.4"), Color.GREEN).apply();
        // With both sizes at 60, y 20 on the top edge has to turn green, so the new colors and the
        // wider border both show without restarting the engine.
        prefs.edit().putInt(key("bordersize"), 60).putInt(key("bordersizelockscreen"), 60).apply();
        driver.frame();
        assertEquals("the color listener rebuilt the gradient", Color.GREEN, driver.pixel(WIDTH / 2, 3));
        assertEquals("the size listener widened the border", Color.GREEN, driver.pixel(WIDTH / 2, 20));
    }

    @Test
    public void notchIsCutOutOnlyWhileEnabled() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // the launcher's defaults: notch on
        EngineDriver driver = shown();
        // The notch is drawn black at the top centre at y 40, while 200 pixels to its left stays
        // clear. The loop then checks that the middle row stays clear from 30 pixels in on each
        // side.
        assertEquals(Color.BLACK, driver.pixel(WIDTH / 2, 40));
        assertEquals("beside the notch", Color.TRANSPARENT, driver.pixel(WIDTH / 2 - 200, 40));
        for (int x = 30; x < WIDTH - 30; x++) {
            assertEquals("inside the outline at x " + x, Color.TRANSPARENT, driver.pixel(x, HEIGHT / 2));
        }

        prefs.edit().putBoolean(key("enablenotch"), false).apply();
        driver.frame();
        assertEquals(Color.TRANSPARENT, driver.pixel(WIDTH / 2, 40));
    }

    @Test
    public void landscapeSurfaceGetsTheWholeOutlineWithoutTheNotch() throws Exception {
        // The landscape surface is 1280 wide and 720 high. The side drawn at the portrait top lies
        // on the left, so (3, 360) is red, and (40, 360), where a notch would sit, stays clear.
        RuntimeEnvironment.setQualifiers("land");
        Robolectric.buildActivity(MainActivity.class).setup(); // the launcher's defaults: notch on
        paintBorder(Color.RED);
        EngineDriver driver = shown(HEIGHT, WIDTH);
        assertEquals("outside the rounded corner", Color.BLACK, driver.pixel(1, 1));
        assertEquals("the portrait top, on the left", Color.RED, driver.pixel(3, WIDTH / 2));
        assertEquals("no notch", Color.TRANSPARENT, driver.pixel(40, WIDTH / 2));
        assertEquals(Color.TRANSPARENT, driver.pixel(HEIGHT / 2, WIDTH / 2));
    }

    @Test
    public void borderGrowsFromItsLockScreenSizeAfterAnUnlock() throws Exception {
        paintBorder(Color.RED);
        // While locked the border is 4 pixels wide, so x 30 stays clear. Right after the unlock it
        // is still clear; only after 600 ms of real time and a fresh frame has it grown past x 30
        // toward 100.
        prefs.edit().putInt(key("bordersizelockscreen"), 4).putInt(key("bordersize"), 100).apply();
        ShadowKeyguardManager keyguard = shadowOf(app.getSystemService(KeyguardManager.class));
        keyguard.setinRestrictedInputMode(true);
        EngineDriver driver = shown();
        assertEquals(Color.TRANSPARENT, driver.pixel(30, HEIGHT / 2));

        keyguard.setinRestrictedInputMode(false);
        driver.frame();
        assertEquals("just unlocked", Color.TRANSPARENT, driver.pixel(30, HEIGHT / 2));
        Thread.sleep(600);
        driver.frame();
        assertEquals(Color.RED, driver.pixel(30, HEIGHT / 2));
    }

    @Test
    public void newImageIsLoadedByEveryEngine() throws Exception {
        // Two engines share one service. After the image and its new-image flag are stored, both
        // engines must draw an opaque centre after two frames each.
        Wallpaper_BorderlightWallpaperService service = Robolectric.setupService(Wallpaper_BorderlightWallpaperService.class);
        EngineDriver preview = new EngineDriver(service, WIDTH, HEIGHT);
        EngineDriver active = new EngineDriver(service, WIDTH, HEIGHT);
        preview.show();
        active.show();
        preview.frame();
        active.frame();
        EngineDriver.storeImage(app, 200, 200);
        prefs.edit().putBoolean(key("enableimage"), true).putBoolean(key("hasnewimage"), true).apply();
        for (int i = 0; i < 2; i++) {
            preview.frame();
            active.frame();
        }
        assertEquals(255, Color.alpha(preview.pixel(WIDTH / 2, HEIGHT / 2)));
        assertEquals(255, Color.alpha(active.pixel(WIDTH / 2, HEIGHT / 2)));
    }

    @Test
    public void storedImageIsDrawnOnlyWhenEnabled() throws Exception {
        // The stored image alone changes nothing. Once enableimage is set, the next frame draws
        // it, so the centre turns opaque, with blue above zero and no red.
        EngineDriver.storeImage(app, 200, 200);
        EngineDriver driver = shown();
        assertEquals(Color.TRANSPARENT, driver.pixel(WIDTH / 2, HEIGHT / 2));

        prefs.edit().putBoolean(key("enableimage"), true).apply();
        driver.frame();
        int pixel = driver.pixel(WIDTH / 2, HEIGHT / 2);
        assertEquals(255, Color.alpha(pixel));
        assertTrue("blue, dimmed by the visibility setting", Color.blue(pixel) > 0 && Color.red(pixel) == 0);
    }
}
