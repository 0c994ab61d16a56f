/*
 * Runs the lock-screen service and its receivers under Robolectric and checks the edge-light
 * overlay that the service adds to the window manager. Before each test, ISLOCK and overlay
 * permission are turned on and the Choreographer is paused. Each test starts the service, sends
 * system broadcasts through the application and advances the main looper 100 ms so the receivers
 * run. overlays reads the views that the shadow window manager holds. AppPrefrences values set
 * before start() shape the overlay's color, thickness and animation speed.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils.AppPrefrences;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_SensorRestartBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockscreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefrences prefs = new AppPrefrences(app);

    @Before
    public void lockScreenSet() {
        // ISLOCK is the switch the service checks before it shows anything.
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        ShadowSettings.setCanDrawOverlays(true);
        // Frames come only as the clock moves, so idling does not play the whole edge light.
        ShadowChoreographer.setPaused(true);
    }

    private ServiceController<LockscreenService> started() {
        // startCommand passes flags 0 and start id 1, as a plain start by the system would.
        return Robolectric.buildService(LockscreenService.class).create().startCommand(0, 1);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private List<View> overlays() {
        // The window service is extracted to its shadow to list the views added to it.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    @Test
    public void screenOffShowsTheEdgeLightUntilUnlock() {
        prefs.set_key_edge_color1(Color.MAGENTA);
        prefs.set_key_current_edge_thick(35);
        prefs.set_key_current_edge_speed(1500);
        started();
        // The overlay is only added on screen off, not when the service starts.
        assertEquals(0, overlays().size());
        broadcast(Intent.ACTION_SCREEN_OFF);

        assertEquals(1, overlays().size());
        LockScreenView overlay = (LockScreenView) overlays().get(0);
        // The overlay nests the light inside a corner layout: LockScreenView, then
        // RoundedCornerLayout, then EdgeLightingView.
        RoundedCornerLayout corners = (RoundedCornerLayout) overlay.getChildAt(0);
        EdgeLightingView light = (EdgeLightingView) corners.getChildAt(0);
        // Thickness 35 becomes the stroke width unchanged.
        assertEquals(35f, light.strokeWidth, 0f);
        assertEquals(Color.MAGENTA, (int) ReflectionHelpers.getField(light, "lightingColor"));
        // A stored speed of 1500 yields a 500 ms animation cycle.
        assertEquals(500, light.animator.getDuration());
        assertTrue(light.animator.isRunning());

        // Unlocking removes the overlay again.
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(0, overlays().size());
    }

    @Test
    public void overlayGoesWhenItsAnimationEnds() {
        prefs.set_key_current_edge_speed(1500);
        started();
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, overlays().size());
        // 500 ms cycles, repeated 10000 / 500 = 20 times after the first.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(1, overlays().size());
        // 21 cycles of 500 ms end at 10500 ms, so the overlay is still there at 10000 ms and is
        // removed by 11000 ms.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, overlays().size());
    }

    @Test
    public void nothingShowsWithIsLockOffOrWithoutOverlayAccess() {
        started();
        SharedPreferencesUtil.setBoolean("ISLOCK", false);
        // With ISLOCK off, screen off adds nothing.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, overlays().size());

        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, screen off adds nothing even with ISLOCK on.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, overlays().size());
    }

    @Test
    public void receiversRestartTheService() {
        SharedPreferencesUtil.setBoolean("ISLOCK", false);
        // The boot receiver turns ISLOCK on and starts the service.
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(SharedPreferencesUtil.get("ISLOCK"));
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Destroying the service sends an explicit broadcast to the restart receiver, which starts
        // the service again.
        started().destroy();
        shadowOf(app.getMainLooper()).idle();
        // The most recent broadcast is the one sent while the service was being destroyed.
        Intent restart = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Wallpaper_SensorRestartBroadcastReceiver.class.getName(), restart.getComponent().getClassName());
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
