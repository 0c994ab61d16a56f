/*
 * Checks Wallpaper_Start_Activity under Robolectric. Each entry button opens its screen, and the
 * notch and border entries also store whether the notch is on. A result for request 123 starts
 * LockscreenService only when overlays are allowed and ISLOCK is on.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.LockscreenService;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;
import com.calterix.borderlightwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
    private final String notchKey = app.getPackageName() + ".enablenotch";

    private Wallpaper_Start_Activity start() {
        Wallpaper_Start_Activity activity = Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup().get();
        shadowOf(activity).getNextStartedActivity(); // the overlay-permission settings page
        return activity;
    }

    /**
     * Clicks the view and returns the class name of the activity it started.
     */
    private static String opened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesStoreTheNotchChoiceAndOpenTheirScreens() {
        Wallpaper_Start_Activity activity = start();
        assertEquals(SettingActivity_notch.class.getName(), opened(activity, R.id.notch_edge));
        // The fallback false means only a stored true passes here; below, the fallback true means
        // only a stored false passes.
        assertTrue(prefs.getBoolean(notchKey, false));
        assertEquals(SettingActivity.class.getName(), opened(activity, R.id.videoBtn));
        assertFalse(prefs.getBoolean(notchKey, true));
        assertEquals(Wallpaper_VideoLiveWallpaperSettings.class.getName(), opened(activity, R.id.magicbtn));
    }

    @Test
    public void overlayGrantStartsTheLockScreenServiceWhileIsLockIsOn() {
        Wallpaper_Start_Activity activity = start();
        ShadowSettings.setCanDrawOverlays(true);
        // Overlays are allowed but ISLOCK is still off, so no service starts.
        activity.onActivityResult(123, Activity.RESULT_OK, null);
        assertNull("ISLOCK off", shadowOf(app).getNextStartedService());

        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        activity.onActivityResult(123, Activity.RESULT_OK, null);
        // With ISLOCK on and overlays allowed, the service starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockscreenService.class.getName(), service.getComponent().getClassName());

        // ISLOCK stays on, but with overlays refused the same result starts nothing.
        ShadowSettings.setCanDrawOverlays(false);
        activity.onActivityResult(123, Activity.RESULT_OK, null);
        assertNull("not granted", shadowOf(app).getNextStartedService());
    }
}
