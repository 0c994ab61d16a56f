/*
 * Settings screen for the video live wallpaper. A video can come from the document picker, from
 * the list activity, or from a raw resource named by the launching intent's "MESSAGE" extra. Its
 * URI string is saved under the R.string.uri key in the preferences named by
 * Wallpaper_VideoLiveWallpaper.className, and then the system live-wallpaper screen is opened.
 * Three checkboxes save booleans in the "abc" preferences. Two of them also change
 * Util.media_player at once when it exists. The seek bar drives the device music-stream volume,
 * but only while audio is checked.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.calterix.borderlightwallpaper.R;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Wallpaper_VideoLiveWallpaperSettings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    AudioManager audio_media;
    int currentmediaVolume;
    PowerManager pm1;
    CheckBox offscreen;
    CheckBox playaudio;
    CheckBox loopvideo;
    Button text_gallery;
    LinearLayout text_raw;
    LinearLayout text_setwallpaper;
    LinearLayout linearseekbar;
    SeekBar media_seekBar;
    ImageView bckk;
    String videoPath = null;
    static final String TAG =   Wallpaper_VideoLiveWallpaperSettings.class.getCanonicalName();

    /**
     * Content URIs take the "_data" column of the first row, or stay "unknown" if the query
     * returns no row. File URIs give their last path segment. Any other scheme gives "unknown_"
     * plus the last segment, so an android.resource URI ending in clip yields "unknown_clip".
     */
    public String getFileName(Uri uri) {
        String name = "unknown";
        if (uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                name = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getLastPathSegment();
            }
            cursor.close();
            return name;
        } else if (uri.getScheme().compareTo("file") == 0) {
            return uri.getLastPathSegment();
        } else {
            return name + "_" + uri.getLastPathSegment();
        }
    }

    /**
     * Before KitKat it uses GET_CONTENT. From KitKat on it uses OPEN_DOCUMENT with the openable
     * category, whose result can carry a persistable grant that onActivityResult takes. Request
     * code 0x10 is the one onActivityResult looks for.
     */
    public void getGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("video/*");
        startActivityForResult(intent, 0x10);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the request code and a non-null data intent gate
        // the rest.
        if (requestCode == 0x10 && data != null) {
            Uri having_file_uri = data.getData();
            SharedPreferences.Editor video_uri = getSharedPreferences(Wallpaper_VideoLiveWallpaper.className, MODE_PRIVATE).edit();

            // The URI is committed before the API branch, so it is saved even if taking the
            // permission or opening the file fails below. Setting videoPath marks a pick made on
            // this screen for the set-wallpaper click.
            video_uri.putString(getString(R.string.uri), having_file_uri.toString()).commit();
            videoPath = having_file_uri.toString();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                video_uri.putString("file_name", getFileName(having_file_uri));
                video_uri.commit();
            } else {
                // Keep access to the picked document after the activity is gone
                getContentResolver().takePersistableUriPermission(having_file_uri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // The descriptor is opened read-only and closed at once, which only checks that
                // the URI opens. Failures just print a stack trace, and the saved URI stays.
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(having_file_uri, "r");
                    parcelFileDescriptor.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.settings_layout);
        bckk=findViewById(R.id.backk);
        bckk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Marks consent as done on every create, so isConsentDone reads true from then on.
        setPref();

        requestMissingPermissions();


        pm1 = (PowerManager) getSystemService(Context.POWER_SERVICE);

        text_raw = findViewById(R.id.text_raw);
        text_gallery = findViewById(R.id.text_gallery);
        text_setwallpaper = findViewById(R.id.text_setwallpaper);

        offscreen = findViewById(R.id.offscreen);
        playaudio = findViewById(R.id.playaudio);
        loopvideo = findViewById(R.id.loopvideo);
        media_seekBar = findViewById(R.id.media_seekBar);
        linearseekbar = findViewById(R.id.linearseekbar);
        audio_media = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is zero to the stream maximum, and it starts at the current level: with
        // a maximum of 15 and a current volume of 7, it shows 7 of 15.
        currentmediaVolume = audio_media.getStreamVolume(AudioManager.STREAM_MUSIC);
        media_seekBar.setMax(audio_media.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        media_seekBar.setProgress(currentmediaVolume);

        // Each new instance starts with no pick, so the set-wallpaper click falls back to the
        // "MESSAGE" extra until the picker returns.
        videoPath = null;

        // Each box's state is restored before its listener is attached, so restoring does not run
        // onCheckedChanged or rewrite the preferences. Missing keys default to off for offscreen
        // and on for audio and loop.
        offscreen.setChecked(getFromSP("offscreen"));
        offscreen.setOnCheckedChangeListener(this);
        playaudio.setChecked(getFromSP1("playaudio"));
        playaudio.setOnCheckedChangeListener(this);
        loopvideo.setChecked(getFromSP2("loopvideo"));
        loopvideo.setOnCheckedChangeListener(this);
        text_raw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Wallpaper_List_Video_Activity.class));
            }
        });
        text_gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getGallery();
            }
        });
        text_setwallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A gallery pick on this screen has stored its URI and set videoPath; without
                // one, the launching intent's "MESSAGE" extra names a raw video to store here.
                Intent myIntent = getIntent();
                String message = myIntent.getStringExtra("MESSAGE");

                if (videoPath == null && message != null) {
                    String pkgName = getPackageName();
                    Uri videoURI = Uri.parse("android.resource://" + pkgName + "/raw/" + message);
                    SharedPreferences.Editor savepath = getSharedPreferences(Wallpaper_VideoLiveWallpaper.className, MODE_PRIVATE).edit();
                    savepath.putString(getString(R.string.uri), videoURI.toString()).commit();
                }
                // Either source is enough to open the wallpaper screen; with neither, only a toast
                // is shown.
                if (videoPath != null || message != null) {
                    Intent intent = new Intent();
                    // Above API 15, the intent names Wallpaper_VideoLiveWallpaper in this package
                    // directly. Older versions open the general live-wallpaper chooser.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        String livewallpaper = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
                        intent.setAction(livewallpaper);
                        String pack = getPackageName();
                        String cls = Wallpaper_VideoLiveWallpaper.class.getCanonicalName();
                        String extra = "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT";
                        ComponentName componentName = new ComponentName(pack, cls);
                        intent.putExtra(extra, componentName);
                    } else {
                        String fallback_livewallpaper = "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER";
                        intent.setAction(fallback_livewallpaper);
                    }
                    startActivity(intent);
                } else
                    Toast.makeText(getApplicationContext(), "Please Select Wallpaper", Toast.LENGTH_SHORT).show();
            }
        });
        media_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onStopTrackingTouch(SeekBar arg0) {
            }

            // This sets the system music-stream volume, not just the player's, with flags 0 so no
            // volume UI appears. Moves made while audio is unchecked are ignored.
            public void onProgressChanged(SeekBar arg0, int paramInt, boolean param) {
                if (playaudio.isChecked()) {
                    audio_media.setStreamVolume(AudioManager.STREAM_MUSIC, paramInt, 0);
                }
            }
        });
    }

    /**
     * Returns the stored flag from "abc", or false when the key is absent.
     */
    public boolean getFromSP(String key) {
        boolean value = false;
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
        value = prefs.getBoolean(key, false);
        return value;
    }
    /**
     * Same as getFromSP, but the default for a missing key is true.
     */
    public boolean getFromSP1(String key) {
        boolean value = true;
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
        value = prefs.getBoolean(key, true);
        return value;
    }
    public boolean getFromSP2(String key) {
        boolean value = true;
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
        value = prefs.getBoolean(key, true);
        return value;
    }

    /**
     * All three save helpers write one boolean to "abc" with a blocking commit.
     */
    private void saveInSp(String key, boolean value) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    private void saveInSp1(String key, boolean value) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    private void saveInSp2(String key, boolean value) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Each box saves only its own key. The loop and audio boxes also update the shared player
     * right away when it is non-null.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.loopvideo:
                if(isChecked) {
                    if (Util.media_player != null) {
                        // When playback ends, it restarts. Unchecking replaces this with an empty
                        // listener, so playback stops at the end.
                        Util.media_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }});
                    }
                } else {
                    if (Util.media_player != null) {
                        Util.media_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {

                            }});
                    }
                }
                saveInSp2("loopvideo", isChecked);
                break;
            case R.id.offscreen:
                saveInSp("offscreen", isChecked);
                break;
            case R.id.playaudio:
                if (isChecked) {
                    try {
                        if (Util.media_player != null) {
                            // Audio on means full left and right volume, and the seek bar is
                            // shown. Any exception while enabling is swallowed, and the setting is
                            // still saved.
                            Util.media_player.setVolume(1.0f, 1.0f);
                        }
                        linearseekbar.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                    }
                } else
                    {
                        if (Util.media_player != null) {
                            // Muting leaves the player running silently and hides the seek bar
                            // without freeing its space.
                            Util.media_player.setVolume(0, 0);
                        }
                    linearseekbar.setVisibility(View.INVISIBLE);
                }
                saveInSp1("playaudio", isChecked);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Drops run1 if it is still pending from onResume.
        handler.removeCallbacks(run1);
    }

    /**
     * Nothing in this class sets scheduled to true, so onResume always posts run1.
     */
    private boolean scheduled = false;
    private Handler handler = new Handler();
    private Runnable run1 = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (scheduled) {
            handler.removeCallbacks(run1);
        } else {
            // Posts the empty run1 four seconds after each resume; onPause cancels it if it has
            // not yet run.
            handler.postDelayed(run1, 4000);
        }
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    public void setPref() {
        SharedPreferences sp = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * Reads the flag that setPref writes, false until setPref has run.
     */
    public boolean isConsentDone() {
        SharedPreferences sp = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return sp.getBoolean("isDone", false);
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

private void requestMissingPermissions() {
    }

}
