/*
 * Drives the video live wallpaper's engine under Robolectric, with a shadowed MediaPlayer, and
 * checks playback against stored preferences. storeVideo registers a one-second clip with the
 * media shadow and writes its raw-resource URI into the wallpaper's preference file. settings
 * writes the three playback flags into the "abc" preferences. playing builds the service and an
 * engine, attaches a HandlerCaller and a mocked surface, then idles the main looper so the player
 * prepares and starts. A test must store a video before it calls playing, and a running engine
 * picks up later preference writes once the looper is idled.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;

import com.android.internal.os.HandlerCaller;
import com.calterix.borderlightwallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each player the tests create starts at volume 1, so reading 0 back can only mean the engine
     * muted it.
     */
    @Before
    public void playersStartAtFullVolume() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> player.setVolume(1f, 1f));
    }

    private void storeVideo(String name) {
        Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + name);
        // MediaInfo(1000, 0) gives the clip a 1000 ms duration and no preparation delay. The 1000
        // ms is why tests idle 1500 ms to run past the end of the clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // commit writes synchronously, so the URI is stored before the engine or its preference
        // listener reads it.
        app.getSharedPreferences(Wallpaper_VideoLiveWallpaper.className, 0).edit().putString(app.getString(R.string.uri), uri.toString()).commit();
    }

    /**
     * All three flags are written together, so each call fully replaces the previous choice.
     */
    private void settings(boolean playaudio, boolean loopvideo, boolean offscreen) {
        app.getSharedPreferences("abc", 0).edit().putBoolean("playaudio", playaudio)
                .putBoolean("loopvideo", loopvideo).putBoolean("offscreen", offscreen).commit();
    }

    /**
     * Creates the wallpaper's engine and its surface, then lets the player prepare.
     */
    private Wallpaper_VideoLiveWallpaper.VideoEngine playing() {
        Wallpaper_VideoLiveWallpaper service = Robolectric.setupService(Wallpaper_VideoLiveWallpaper.class);
        // The cast to VideoEngine lets the tests read the engine's mediaPlayer field.
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = (Wallpaper_VideoLiveWallpaper.VideoEngine) service.onCreateEngine();
        // The host attaches the engine to its caller, which the engine's own surface holder uses.
        ReflectionHelpers.setField(engine, "mCaller", new HandlerCaller(app, app.getMainLooper(), message -> { }, false));
        SurfaceHolder holder = mock(SurfaceHolder.class);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // Idling runs the posted preparation callbacks, so the player is already STARTED when the
        // engine is returned.
        shadowOf(app.getMainLooper()).idle();
        return engine;
    }

    private static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    @Test
    public void playsTheStoredVideoOnItsSurface() {
        storeVideo("video_blue");
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = playing();
        assertEquals(ShadowMediaPlayer.State.STARTED, state(engine.mediaPlayer));
        // Util.media_player is static state shared with the engine, which publishes its current
        // player there.
        assertEquals(engine.mediaPlayer, Util.media_player);
        // No settings were written, so the engine left the volume at 1.
        assertEquals(1.0f, shadowOf(engine.mediaPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void audioLoopAndOffscreenSettingsApply() {
        storeVideo("video_blue");
        // Audio off, loop on, offscreen off.
        settings(false, true, false);
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = playing();
        assertEquals("muted", 0f, shadowOf(engine.mediaPlayer).getLeftVolume(), 0f);
        // 1500 ms passes the 1000 ms end of the clip. With looping on, the player is STARTED again
        // instead of PLAYBACK_COMPLETED.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("restarted on completion", ShadowMediaPlayer.State.STARTED, state(engine.mediaPlayer));
        engine.onVisibilityChanged(false);
        assertEquals("paused when hidden", ShadowMediaPlayer.State.PAUSED, state(engine.mediaPlayer));

        // The flags are flipped for a second engine: audio on, no loop, playback kept while
        // hidden.
        settings(true, false, true);
        Wallpaper_VideoLiveWallpaper.VideoEngine offscreen = playing();
        offscreen.onVisibilityChanged(false);
        assertEquals("offscreen keeps playing", ShadowMediaPlayer.State.STARTED, state(offscreen.mediaPlayer));
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Without looping, the player stays completed after the clip ends at 1000 ms.
        assertEquals("no loop", ShadowMediaPlayer.State.PLAYBACK_COMPLETED, state(offscreen.mediaPlayer));
    }

    @Test
    public void destroyedEngineNoLongerFollowsTheSettings() {
        storeVideo("video_blue");
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = playing();
        engine.onSurfaceDestroyed(mock(SurfaceHolder.class));
        engine.onDestroy();
        // No observer on Settings.System is left, so the engine's registration ended with
        // onDestroy.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
        storeVideo("video_red");
        shadowOf(app.getMainLooper()).idle();
        // Storing a new video after destruction must not bring back a player.
        assertNull(engine.mediaPlayer);
    }

    @Test
    public void newStoredVideoRestartsPlayback() {
        storeVideo("video_blue");
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = playing();
        MediaPlayer first = engine.mediaPlayer;
        storeVideo("video_red");
        shadowOf(app.getMainLooper()).idle();
        assertNotSame(first, engine.mediaPlayer);
        // END shows that the first player was released, not just replaced.
        assertEquals(ShadowMediaPlayer.State.END, state(first));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(engine.mediaPlayer));
        // The new player's source is the red clip's URI, built the same way storeVideo builds it.
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/video_red")),
                shadowOf(engine.mediaPlayer).getDataSource());
    }
}
