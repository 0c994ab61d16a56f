/*
 * Checks Wallpaper_LightingActivity under Robolectric against the edge-light settings in
 * AppPrefrences. The two color cards open a picker and store the accepted color. The mix switch
 * stores its state and shows or hides the second color. The speed and thickness bars store their
 * value only when released. The set button turns ISLOCK on, starts LockscreenService and shows a
 * toast.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils.AppPrefrences;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.LockscreenService;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;
import com.calterix.borderlightwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context, so it reads the same preferences file the activity writes.
     */
    private final AppPrefrences prefs = new AppPrefrences(app);

    private Wallpaper_LightingActivity start() {
        return Robolectric.buildActivity(Wallpaper_LightingActivity.class).setup().get();
    }

    /**
     * Taps a color card and accepts the picker's color, which starts at blue.
     */
    private CardView pickColor(Wallpaper_LightingActivity activity, int card) {
        activity.findViewById(card).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the accepted color reaches the card and the
        // stored setting before the caller reads them.
        shadowOf(activity.getMainLooper()).idle();
        return activity.findViewById(card);
    }

    @Test
    public void colorCardsStoreThePickedColors() {
        // Both colors start red, so after the first card's pick only color 1 turns blue; the
        // second card's pick then turns color 2 blue as well.
        prefs.set_key_edge_color1(Color.RED);
        prefs.set_key_edge_color2(Color.RED);
        Wallpaper_LightingActivity activity = start();
        assertEquals(Color.BLUE, pickColor(activity, R.id.img_singleColorLighting).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.BLUE, prefs.key_edge_color1());
        assertEquals(Color.RED, prefs.key_edge_color2());
        pickColor(activity, R.id.img_MixColorLighting);
        assertEquals(Color.BLUE, prefs.key_edge_color2());
    }

    @Test
    public void mixSwitchStoresItsStateAndShowsTheSecondColor() {
        Wallpaper_LightingActivity activity = start();
        View secondColor = activity.findViewById(R.id.layout_color2);
        // Each click flips the stored flag, so two clicks bring it back to false and hide the
        // second color.
        activity.findViewById(R.id.switchMixEnable).performClick();
        assertTrue(prefs.key_edge_mix_color());
        assertEquals(View.VISIBLE, secondColor.getVisibility());
        activity.findViewById(R.id.switchMixEnable).performClick();
        assertFalse(prefs.key_edge_mix_color());
        assertEquals(View.GONE, secondColor.getVisibility());
    }

    @Test
    public void barsStoreTheirValueWhenReleased() {
        Wallpaper_LightingActivity activity = start();
        SeekBar speed = activity.findViewById(R.id.seekBarSpeed);
        SeekBar thickness = activity.findViewById(R.id.seekBarThickness);
        // The bars open at the stored values, which on a fresh install are the defaults.
        assertEquals(AppPrefrences.key_current_edge_speed(app), speed.getProgress());
        assertEquals(prefs.key_current_edge_thick(), thickness.getProgress());

        // setProgress moves the bar but stores nothing. The save of 1500 comes from
        // onStopTrackingTouch, called through the shadow's listener because no real touch happens.
        speed.setProgress(1500);
        assertEquals("not before release", 1000, AppPrefrences.key_current_edge_speed(app));
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(1500, AppPrefrences.key_current_edge_speed(app));

        thickness.setProgress(35);
        shadowOf(thickness).getOnSeekBarChangeListener().onStopTrackingTouch(thickness);
        assertEquals(35, prefs.key_current_edge_thick());
        // Releasing the thickness bar leaves the stored speed alone.
        assertEquals(1500, AppPrefrences.key_current_edge_speed(app));

        // A release with no movement writes the current 1500 again, so the value holds.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals("released without a drag", 1500, AppPrefrences.key_current_edge_speed(app));
    }

    @Test
    public void setTurnsTheLockScreenOnAndStartsItsService() {
        Wallpaper_LightingActivity activity = start();
        assertFalse(SharedPreferencesUtil.get("ISLOCK"));
        activity.findViewById(R.id.btnset).performClick();
        assertTrue(SharedPreferencesUtil.get("ISLOCK"));
        // getNextStartedService returns the intent the set button sent to start the service.
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Set LockScreen Succesfully", ShadowToast.getTextOfLatestToast());
    }
}
