/*
 * Shows the app's raw resources as video wallpapers in a grid and applies the tapped one as a live
 * wallpaper. onCreate saves the screen size in the "dim" preferences and marks consent as done. It
 * then builds the list of videos by reflection over R.raw and shows a spinner; the adapter is set
 * after one second and the spinner closes after two. The static act field keeps this activity, so
 * the static setTappedVideoAsWallpaper can work only after onCreate has run. That method reads the
 * adapter's static videoName1, stores its URI and opens the system live wallpaper chooser.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.calterix.borderlightwallpaper.MainActivity;
import com.calterix.borderlightwallpaper.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Wallpaper_List_Video_Activity extends AppCompatActivity {

    private AdView mAdView;
    ArrayList<String> Video;
    ArrayList<String> name;
    GridView list;
    ImageView back1;
    ProgressDialog pd;
    /**
     * Set in onCreate; setTappedVideoAsWallpaper dereferences it, so calling that method before
     * any onCreate throws a NullPointerException.
     */
    public static AppCompatActivity act;
    AnimationVideo_GalleryAdapter ad;
    PowerManager pm1;
    List<String> fileList;
    SharedPreferences share;
    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        this.pm1 = (PowerManager) getSystemService(Context.POWER_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Stores the pixel size under "width" and "height"; commit writes it before the layout is
        // even set.
        SharedPreferences.Editor editor1 = getSharedPreferences("dim", MODE_PRIVATE).edit();
        editor1.putInt("width", metrics.widthPixels);
        editor1.putInt("height", metrics.heightPixels);
        editor1.commit();
        setContentView(R.layout.activity_list_video);
        // Marks consent as done every time this screen opens, so isConsentDone returns true from
        // then on.
        setPref();
        requestMissingPermissions();
        this.list = findViewById(R.id.listvideo);
        this.back1 = findViewById(R.id.back1);
        this.back1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();

            }
        });
        this.pd = new ProgressDialog(this);
        this.pd.setIndeterminate(false);
        this.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.pd.setMessage("Loading...");
        this.pd.setCancelable(false);
        this.pd.setMax(100);
        this.pd.show();

        // Each public field of R.raw names one raw resource; matches needs the whole name to equal
        // "gtm_analytics", so only that exact entry is skipped.
        Field[] allfields = R.raw.class.getFields();
        this.Video = new ArrayList<>();
        this.name = new ArrayList<>();
        // name and Video stay index-aligned; for a field "blue_wave", name gets "blue wave" and
        // Video gets "blue_wave". Only Video goes to the adapter.
        for (int i = 0; i < allfields.length; i++) {
            if (!allfields[i].getName().matches("gtm_analytics")) {
                this.name.add(allfields[i].getName().replace("_", " "));
                this.Video.add(allfields[i].getName());
            }
        }
        // Both delays count from the same moment on the main thread, so the grid fills at 1000 ms
        // and the spinner closes at 2000 ms.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                ad = new AnimationVideo_GalleryAdapter(Wallpaper_List_Video_Activity.this, Video);
                list.setAdapter(ad);
            }
        }, 1000);
        h.postDelayed(new Runnable() {
            public void run() {
                pd.dismiss();
            }
        }, 2000);
    }

    public static void setTappedVideoAsWallpaper() {
        // Null means no video has been tapped yet, and then the method does nothing.
        String videoName = AnimationVideo_GalleryAdapter.videoName1;
        if (videoName != null) {
            String packageName = act.getPackageName();
            act.getSharedPreferences(Wallpaper_VideoLiveWallpaper.className, MODE_PRIVATE).edit()
                .putString(act.getString(R.string.uri), Uri.parse(
                        "android.resource://" + packageName + "/raw/" +  videoName ).toString()).commit();
        }
        // If clearWallpaper fails, the IOException is only printed and the chooser still opens.
        if (videoName != null) {
            try {
                act.clearWallpaper();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This action, with the component extra, opens the system preview for this specific
            // live wallpaper service rather than the general picker.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(act,Wallpaper_VideoLiveWallpaper.class));
            act.startActivity(intent);
        }
    }



    @Override
    public void onBackPressed() {
        // super already finishes this screen; CLEAR_TOP then brings back an existing MainActivity
        // in the task and closes any activities above it.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void requestMissingPermissions() {
    }

    /**
     * apply saves in the background, unlike the commit used for the screen size.
     */
    public void setPref() {
        SharedPreferences.Editor editor1 = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor1.putBoolean("isDone", true);
        editor1.apply();
    }

    /**
     * Returns false until setPref has run at least once.
     */
    public boolean isConsentDone() {
        return getSharedPreferences("consentpreff", MODE_PRIVATE).getBoolean("isDone", false);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which gives false here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
