/*
 * Exercises the screens that choose a video clip, save it and open the system live-wallpaper
 * chooser: the raw-video grid, the settings screen with its toggles and volume bar, and the
 * gallery path from the start screen. A chosen video is stored as a URI string in the wallpaper's
 * preference file under R.string.uri, which storedUri reads back. The toggles go to the "abc"
 * preferences that the engine reads. assertVideoChooser checks the intent that each set action
 * starts and requires it to name the video wallpaper as the live wallpaper component.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;

import com.calterix.borderlightwallpaper.MainActivity;
import com.calterix.borderlightwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference file name the video engine reads its URI from.
     */
    private final SharedPreferences videoPrefs = app.getSharedPreferences(Wallpaper_VideoLiveWallpaper.className, 0);
    /**
     * Raw video names are appended to this prefix; for example, "video_red" gives the resource URI
     * that a grid tap stores.
     */
    private final String rawUri = "android.resource://" + app.getPackageName() + "/raw/";

    private String storedUri() {
        return videoPrefs.getString(app.getString(R.string.uri), null);
    }

    private void assertVideoChooser(Intent intent) {
        // This is the platform's change-live-wallpaper action, and the extra below carries the
        // component to preselect.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(app, Wallpaper_VideoLiveWallpaper.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void listTapStoresTheRawVideoAndOpensTheChooser() {
        Wallpaper_List_Video_Activity activity = Robolectric.buildActivity(Wallpaper_List_Video_Activity.class).setup().get();
        GridView grid = activity.findViewById(R.id.listvideo);
        // The grid gets its adapter only after a delay, so the adapter is null right after setup
        // and filled after one second of looper time.
        assertNull(grid.getAdapter());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a cell for each of the four raw videos", 4, grid.getAdapter().getCount());

        // getView(3) builds the fourth cell. Clicking its thumbnail stores video_red, which shows
        // that position 3 maps to that raw name.
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.thumbnail).performClick();
        assertEquals(rawUri + "video_red", storedUri());
        assertVideoChooser(shadowOf(activity).getNextStartedActivity());

        // Back starts MainActivity again and finishes this screen.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * With a null intent the screen starts without a video name.
     */
    private Wallpaper_VideoLiveWallpaperSettings settings(Intent intent) {
        return Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class, intent).setup().get();
    }

    @Test
    public void settingsTogglesAreSavedAndShownAgain() {
        Wallpaper_VideoLiveWallpaperSettings activity = settings(null);
        CheckBox offscreen = activity.findViewById(R.id.offscreen);
        CheckBox playaudio = activity.findViewById(R.id.playaudio);
        CheckBox loopvideo = activity.findViewById(R.id.loopvideo);
        // The defaults are offscreen off, audio on and loop on.
        assertFalse(offscreen.isChecked());
        assertTrue(playaudio.isChecked());
        assertTrue(loopvideo.isChecked());
        // Each click flips its box and saves the new value at once. The checks read the file
        // directly without leaving the screen.
        offscreen.performClick();
        playaudio.performClick();
        loopvideo.performClick();
        SharedPreferences abc = app.getSharedPreferences("abc", 0);
        assertTrue(abc.getBoolean("offscreen", false));
        assertFalse(abc.getBoolean("playaudio", true));
        assertFalse(abc.getBoolean("loopvideo", true));

        // A fresh screen reads the saved values back into its boxes.
        Wallpaper_VideoLiveWallpaperSettings again = settings(null);
        assertTrue(((CheckBox) again.findViewById(R.id.offscreen)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.playaudio)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.loopvideo)).isChecked());
    }

    @Test
    public void volumeBarSetsTheMusicStreamOnlyWhileAudioIsOn() {
        Wallpaper_VideoLiveWallpaperSettings activity = settings(null);
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        SeekBar volume = activity.findViewById(R.id.media_seekBar);
        // The progress is written straight to the music stream volume, so progress 5 gives volume
        // index 5.
        volume.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Turning audio off hides the volume row. After that, progress changes no longer reach the
        // stream, which stays at 5.
        activity.findViewById(R.id.playaudio).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearseekbar).getVisibility());
        volume.setProgress(2);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void galleryPickFromTheStartScreenEntryIsSetAsTheWallpaper() {
        Wallpaper_Start_Activity start = Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup().get();
        // Setup has already started other activities, so they are cleared. The next started
        // activity then comes from the button.
        shadowOf(start).clearNextStartedActivities(); // the overlay page and permission request
        start.findViewById(R.id.magicbtn).performClick();
        // The intent that the start screen's button fired becomes the settings screen's launch
        // intent.
        Wallpaper_VideoLiveWallpaperSettings activity = settings(shadowOf(start).getNextStartedActivity());
        activity.findViewById(R.id.text_setwallpaper).performClick();
        // Nothing has been chosen yet, so set only shows a toast and starts no chooser.
        assertEquals("nothing picked", "Please Select Wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.text_gallery).performClick();
        // The gallery is opened for a result through the document picker, filtered to video types.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        Uri picked = Uri.parse("content://media/external/video/media/7");
        // Feeding back a content URI makes it the chosen video, which set then stores verbatim.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        activity.findViewById(R.id.text_setwallpaper).performClick();
        assertVideoChooser(shadowOf(activity).getNextStartedActivity());
        assertEquals(picked.toString(), storedUri());

        activity.findViewById(R.id.text_raw).performClick();
        // The raw entry leads to the grid screen.
        assertEquals(Wallpaper_List_Video_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setWallpaperStoresTheVideoNamedByTheLaunchingIntent() {
        // The MESSAGE extra names a raw video, and set stores rawUri plus that name.
        Intent chosen = new Intent(app, Wallpaper_VideoLiveWallpaperSettings.class).putExtra("MESSAGE", "video_red");
        Wallpaper_VideoLiveWallpaperSettings withVideo = settings(chosen);
        withVideo.findViewById(R.id.text_setwallpaper).performClick();
        assertEquals(rawUri + "video_red", storedUri());
        assertVideoChooser(shadowOf(withVideo).getNextStartedActivity());
    }
}
