/*
 * Launches MainActivity under Robolectric and checks its launcher buttons, the defaults it writes
 * for the wallpapers, the auto-start dialog and the result of the storage permission request.
 * start runs a full setup each time, so each call writes the defaults again and decides again
 * whether to show the dialog. opened clicks a view and resolves the class of the next started
 * activity.
 */
package com.calterix.borderlightwallpaper;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_List_Video_Activity;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Setup's own start must already be consumed, or the wrong intent is read.
     */
    private Class<?> opened(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // If the named class cannot be loaded, the test fails instead of getting null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherEntriesOpenTheirScreens() {
        MainActivity activity = start();
        // Setup opens the overlay-permission settings page first, so it is discarded here.
        shadowOf(activity).getNextStartedActivity(); // the overlay-permission settings page
        assertEquals(Wallpaper_Start_Activity.class, opened(activity, R.id.magicedgelight));
        assertEquals(Wallpaper_List_Video_Activity.class, opened(activity, R.id.customwallppr));
        assertEquals(Wallpaper_LightingActivity.class, opened(activity, R.id.magiclock));
        assertEquals(Privacy_Policy_Activity.class, opened(activity, R.id.privacy));
    }

    @Test
    public void defaultsAreWrittenWhereTheWallpapersReadThem() {
        start();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // The defaults go into the file and keys that the edge wallpaper reads.
        assertEquals("Border Light", prefs.getString("com.calterix.borderlightwallpaper.name", null));
        assertEquals(1, prefs.getInt("com.calterix.borderlightwallpaper.fonttype", 0));
        assertEquals(Color.BLUE, prefs.getInt("com.calterix.borderlightwallpaper.bordercolor1", 0));
        assertEquals(96, prefs.getInt("com.calterix.borderlightwallpaper.radiustop", 0));
        assertTrue(prefs.getBoolean("com.calterix.borderlightwallpaper.enablenotch", false));
    }

    @Test
    public void autoStartDialogShowsOnceOnMatchedBrandsOnly() {
        start();
        // The default build brand is not matched, so no dialog appears.
        assertNull("no dialog on an unmatched brand", ShadowDialog.getLatestDialog());

        // The preferences that record the dialog are cleared, so the earlier start does not count
        // as shown.
        app.getSharedPreferences("Location", 0).edit().clear().commit();
        // MANUFACTURER is a static field, so it is set by reflection to a brand the screen
        // matches.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // After a reset, the latest dialog is null unless this start shows a new one.
        ShadowDialog.reset();
        start();
        assertNull("shown once only", ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedStoragePermissionClosesTheScreen() {
        MainActivity activity = start();
        // Request code 100 with both results denied shows a toast and finishes the screen.
        activity.onRequestPermissionsResult(100, activity.permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please Allow Permission First", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        MainActivity granted = start();
        granted.onRequestPermissionsResult(100, granted.permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both results granted, the screen stays open.
        assertFalse(granted.isFinishing());
    }
}
