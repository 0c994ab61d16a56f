/*
 * Checks the two preset grids: SettingActivity with 50 cells and SettingActivity_notch with 3. A
 * cell shows its preset's first color, and a tap stores the four colors under the package-named
 * color keys. The live-wallpaper chooser, aimed at the border wallpaper service, opens only 500 ms
 * after the tap.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.calterix.borderlightwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    /**
     * Checks that the grid cell at position shows the preset's first color, taps it, and checks
     * the saved colors and the chooser opened 500 ms after the tap.
     */
    private void tapSetsPreset(Activity activity, int cells, int position, String... colors) {
        GridView grid = activity.findViewById(R.id.listvideo1);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(cells, adapter.getCount());
        // A null convertView makes the adapter inflate and size a fresh cell.
        ImageView cell = adapter.getView(position, null, grid).findViewById(R.id.thumbnail1);
        Bitmap thumb = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        assertEquals("the cell shows its preset's colour", Color.parseColor(colors[0]), thumb.getPixel(1, 1));
        cell.performClick();
        for (int i = 0; i < 4; i++) {
            // Color.parseColor of a six-digit hex always has full alpha and is never 0, so the
            // fallback 0 cannot pass for a stored color.
            assertEquals(Color.parseColor(colors[i]), prefs.getInt(app.getPackageName() + ".color." + (i + 1), 0));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advances the looper's clock by 500 ms, which runs the delayed chooser launch.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(app, Wallpaper_BorderlightWallpaperService.class),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void borderPresetTapSavesColorsAndOpensTheChooser() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Position 49 is the last of the 50 cells.
        tapSetsPreset(activity, 50, 49, "#fffd4c", "#515100", "#804040", "#000000");
    }

    @Test
    public void notchPresetTapSavesColorsAndOpensTheChooser() {
        SettingActivity_notch activity = Robolectric.buildActivity(SettingActivity_notch.class).setup().get();
        // Position 2 is the last notch preset: #ac0df5 three times, then black.
        tapSetsPreset(activity, 3, 2, "#ac0df5", "#ac0df5", "#ac0df5", "#000000");
    }
}
