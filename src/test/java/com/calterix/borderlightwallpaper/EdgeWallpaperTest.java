/*
 * Renders the edge-light wallpaper engine through EngineDriver into a 720 by 1280 bitmap, using
 * native graphics, and checks its pixels. The checks cover the border, the rounded-corner and
 * notch cutouts, the name text, the lock-screen border size after an unlock, and the background
 * image. Settings are keys prefixed with the package name, stored in the preference file named
 * after the package, and MainActivity writes their defaults there when launched. shown builds an
 * engine, waits for the border to grow in and draws one frame. Tests then edit preferences and
 * call frame to draw again.
 */
package com.calterix.borderlightwallpaper;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowKeyguardManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdgeWallpaperTest {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    /**
     * Every wallpaper setting key starts with this prefix.
     */
    private static final String KEY = "com.calterix.borderlightwallpaper.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    /**
     * Launches the app, which writes the wallpaper defaults, then shows the wallpaper.
     */
    private EngineDriver shownWithDefaults() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        return shown();
    }

    private EngineDriver shown() throws InterruptedException {
        EngineDriver driver = new EngineDriver(Robolectric.setupService(EdgeWallpaperService.class), WIDTH, HEIGHT);
        driver.show();
        driver.frame();
        return driver;
    }

    /**
     * Counts non-transparent pixels in a band 120 px tall around the middle row, from 580 to 699,
     * and 40 px in from each side so the border is left out.
     */
    private int namePixels(EngineDriver driver) {
        int count = 0;
        for (int y = HEIGHT / 2 - 60; y < HEIGHT / 2 + 60; y++) {
            for (int x = 40; x < WIDTH - 40; x++) {
                if (Color.alpha(driver.pixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void drawsTheDefaultBorderNotchAndName() throws Exception {
        EngineDriver driver = shownWithDefaults();
        // x = 3 lies inside the default border, so the pixel there is opaque and colored.
        int edge = driver.pixel(3, HEIGHT / 2);
        assertEquals(255, Color.alpha(edge));
        assertNotEquals(Color.BLACK, edge);
        assertEquals("outside the rounded corner", Color.BLACK, driver.pixel(1, 1));
        assertEquals("inside the notch", Color.BLACK, driver.pixel(WIDTH / 2, 40));
        // More than 500 drawn pixels in the band means the default name was drawn.
        assertTrue("the name is drawn", namePixels(driver) > 500);

        // apply updates the in-memory preferences at once, so the next frame already sees the name
        // turned off.
        prefs.edit().putBoolean(KEY + "enablename", false).apply();
        driver.frame();
        assertEquals(0, namePixels(driver));
    }

    @Test
    public void borderGrowsFromItsLockScreenSizeAfterAnUnlock() throws Exception {
        // The lock-screen size of 4 is far thinner than the unlocked size of 100, so x = 30 tells
        // the two apart.
        prefs.edit().putInt(KEY + "bordersizelockscreen", 4).putInt(KEY + "bordersize", 100).apply();
        ShadowKeyguardManager keyguard = shadowOf(app.getSystemService(KeyguardManager.class));
        // Restricted input mode makes the keyguard report locked, so the engine draws the
        // lock-screen size.
        keyguard.setinRestrictedInputMode(true);
        EngineDriver driver = shown();
        assertEquals(Color.TRANSPARENT, driver.pixel(30, HEIGHT / 2));

        keyguard.setinRestrictedInputMode(false);
        driver.frame();
        // Right after the unlock the border has not grown yet.
        assertEquals("just unlocked", Color.TRANSPARENT, driver.pixel(30, HEIGHT / 2));
        // The growth follows wall-clock time, not the looper clock, so the test really sleeps
        // before it draws again.
        Thread.sleep(600);
        driver.frame();
        assertEquals(255, Color.alpha(driver.pixel(30, HEIGHT / 2)));
    }

    @Test
    public void newImageIsShownWhenEnabledAndRaised() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        EdgeWallpaperService service = Robolectric.setupService(EdgeWallpaperService.class);
        EngineDriver driver = new EngineDriver(service, WIDTH, HEIGHT);
        // Both engines come from one service, as the home screen and a preview would.
        EngineDriver preview = new EngineDriver(service, WIDTH, HEIGHT);
        driver.show();
        preview.show();
        driver.frame();
        // A solid blue pbg.png is written as the background image.
        EngineDriver.storeImage(app, WIDTH, HEIGHT);
        prefs.edit().putBoolean(KEY + "enableimage", true).apply();
        driver.frame();
        // Turning on enableimage alone does not load the file.
        assertEquals("not loaded before hasnewimage", Color.TRANSPARENT, driver.pixel(WIDTH / 2, HEIGHT / 4));

        // Raising hasnewimage makes the engines load the stored image on their next frames.
        prefs.edit().putBoolean(KEY + "hasnewimage", true).apply();
        driver.frame();
        preview.frame();
        assertEquals("the other engine loaded it too", 255, Color.alpha(preview.pixel(WIDTH / 2, HEIGHT / 4)));
        int pixel = driver.pixel(WIDTH / 2, HEIGHT / 4);
        assertEquals(255, Color.alpha(pixel));
        // Blue still outweighs red once the unlocked dim and saturation settings are applied.
        assertTrue("blue, dimmed and desaturated by the unlocked settings", Color.blue(pixel) > Color.red(pixel));
    }
}
