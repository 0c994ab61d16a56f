/*
 * Live wallpaper service that plays a chosen video on the wallpaper surface. Each engine reads the
 * video URI from preferences named after this class, and reads the loop, audio and off-screen
 * flags from the "abc" preferences. It builds a MediaPlayer when the surface is created and
 * releases it when the surface is destroyed. Playback begins only after asynchronous preparation,
 * and the prepared flag gates both restart-on-completion and the pause or resume on visibility
 * changes. Any change in the class-named preferences rereads the flags and rebuilds the player,
 * and a content observer watches system settings for the engine's lifetime.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.calterix.borderlightwallpaper.R;

public class Wallpaper_VideoLiveWallpaper extends WallpaperService {
	/**
	 * Used as the preferences file name in which startVideo looks up the chosen video URI.
	 */
	public static final String className = Wallpaper_VideoLiveWallpaper.class.getCanonicalName();
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public Engine onCreateEngine() {
		// The same service instance fills the owner, service and context roles. Each call makes a
		// new engine with its own listener and observer registrations.
		return new VideoEngine(this, this, this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public class VideoEngine extends Engine implements MediaPlayer.OnErrorListener, SharedPreferences.OnSharedPreferenceChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
		
		Uri videoUri = null;
		Boolean audio_flag;
		Boolean loop_flag;
		Handler handler = null;
		Boolean offscreen_flag;
		Paint textPaint = null;
		/**
		 * True only from onPrepared until the next release or error; the player is started, paused
		 * or restarted only while it is set.
		 */
		Boolean prepared = false;
		SharedPreferences preferences = null;
		private boolean rotationLocked = false;
		public MediaPlayer mediaPlayer = null;
		Boolean screen_onoff_flag = false;
		final Wallpaper_VideoLiveWallpaper service;
		SharedPreferences wallpaperPrefs = null;
		Wallpaper settingsObserver;
		final Wallpaper_VideoLiveWallpaper context;
		final Wallpaper_VideoLiveWallpaper owner;
		
		public VideoEngine(Wallpaper_VideoLiveWallpaper owner, Wallpaper_VideoLiveWallpaper service, Wallpaper_VideoLiveWallpaper context) {
			super();
			this.owner = owner;
			this.service = service;
			this.context = context;
			
			this.wallpaperPrefs = context.getSharedPreferences(className, MODE_PRIVATE);
			// Any write to this file, from any code, triggers onSharedPreferenceChanged and so
			// restarts playback.
			this.wallpaperPrefs.registerOnSharedPreferenceChangeListener(this);
			
			// Flags come from a different file than the video URI. The defaults loop the video and
			// play audio, but pause it when hidden.
			this.preferences = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);
			this.loop_flag = this.preferences.getBoolean("loopvideo", true);
			this.audio_flag = this.preferences.getBoolean("playaudio", true);
			this.offscreen_flag = this.preferences.getBoolean("offscreen", false);
			this.handler = new Handler();
			this.textPaint = new Paint();
			this.textPaint.setTextSize(42.0f);
			this.textPaint.setTextAlign(Paint.Align.CENTER);
			this.textPaint.setColor(Color.parseColor("#A6000000"));
			this.textPaint.setStyle(Paint.Style.STROKE);
			this.settingsObserver = new Wallpaper(this, this, null, service);
			// With notifyForDescendants true, a change to any entry under system settings reaches
			// the observer; onDestroy unregisters it.
			context.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
		}
		
		@SuppressWarnings("deprecation")
		private boolean isRotationLocked() {
			int rotationSetting;
			try {
				rotationSetting = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
			} catch (Settings.SettingNotFoundException e) {
				// A missing setting counts as auto-rotate on, so the method reports unlocked.
				rotationSetting = 1;
			}
			return rotationSetting == 0;
		}
		
		@SuppressLint("NewApi")
		public void startVideo() {
			// With no video chosen, no player is created and the surface stays empty.
			String selectedVideo = this.wallpaperPrefs.getString(this.context.getString(R.string.uri), null);
			if (selectedVideo != null) {
				try {
					SurfaceHolder surfaceHolder = getSurfaceHolder();
					Wallpaper_HolderWrapper holderWrapper = new Wallpaper_HolderWrapper(surfaceHolder);
					this.videoUri = Uri.parse(selectedVideo);
					this.mediaPlayer = new MediaPlayer();
					// Util.media_player is pointed at each new player so other code can reach it.
					Util.media_player = this.mediaPlayer;
					this.mediaPlayer.setDataSource(this.context.getApplicationContext(), this.videoUri);
					this.mediaPlayer.setOnCompletionListener(this);
					this.mediaPlayer.setOnErrorListener(this);
					this.mediaPlayer.setOnPreparedListener(this);
					this.mediaPlayer.setDisplay(holderWrapper);
					// Preparation finishes later in onPrepared, which starts playback; failures
					// during preparation arrive in onError.
					this.mediaPlayer.prepareAsync();
					// Muting happens right after prepareAsync; with audio_flag false, both
					// channels get zero volume.
					if (!this.audio_flag) {
						this.mediaPlayer.setVolume(0.0f, 0.0f);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A player that could not be set up is not kept.
					releasePlayer();
				}
			}
		}
		
		public void releasePlayer() {
			if (this.mediaPlayer != null) {
				// Only a player that is currently playing is stopped before release.
				if (this.mediaPlayer.isPlaying()) {
					this.mediaPlayer.stop();
				}
				this.mediaPlayer.release();
				this.mediaPlayer = null;
				// Clearing prepared here means onVisibilityChanged never touches the player after
				// release, since that code reaches mediaPlayer only when prepared.
				this.screen_onoff_flag = false;
			}
			this.prepared = false;
		}
		
		public void updateRotationLock() {
			final boolean locked = isRotationLocked();
			if (this.rotationLocked != locked) {
				this.rotationLocked = locked;
			}
		}
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Looping is done by restarting here, and only while prepared, so a player torn down
			// by an error is not restarted.
			if (this.prepared && this.loop_flag) {
				mp.start();
			}
		}
		
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// The listener and observer from the constructor go with the engine.
			this.wallpaperPrefs.unregisterOnSharedPreferenceChangeListener(this);
			context.getApplicationContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
		}
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			prepared = false;
			// The player is reset and then released, and the field is nulled; the next startVideo,
			// from a surface or preference change, builds a fresh player. Returning false reports
			// the error to MediaPlayer as unhandled.
			mp.reset();
			releasePlayer();
			Toast.makeText(context.getApplicationContext(), "Video format not supported", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			mp.start();
		}
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// The changed key is ignored: any change in the class-named file rereads all three
			// flags from "abc" and restarts the video from its start.
			this.loop_flag = this.preferences.getBoolean("loopvideo", true);
			this.audio_flag = this.preferences.getBoolean("playaudio", true);
			this.offscreen_flag = this.preferences.getBoolean("offscreen", false);
			this.releasePlayer();
			this.startVideo();
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			
			// setDisplay needs a live surface, so the player is created here and released in
			// onSurfaceDestroyed.
			startVideo();
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			releasePlayer();
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Nothing happens before preparation, and onPrepared starts playback even if the
			// wallpaper is hidden at that moment. With offscreen_flag set, a hidden wallpaper
			// keeps playing.
			if (this.prepared) {
				if (visible) {
					if (!this.mediaPlayer.isPlaying()) {
						this.mediaPlayer.start();
					}
				} else if (!this.offscreen_flag && this.mediaPlayer.isPlaying()) {
					this.mediaPlayer.pause();
				}
			}
		}
	}
}
