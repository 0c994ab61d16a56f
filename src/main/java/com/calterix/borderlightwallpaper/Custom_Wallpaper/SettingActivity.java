/*
 * Shows a grid of edge thumbnails whose names are listed from the "thumb1" assets folder and
 * handed to Edge_GalleryAdapter_thumb. It also opens private SharedPreferences named after the
 * package, where saveColor writes colour ints. preferences is assigned only after the adapter is
 * attached, so saveColor works only once onCreate has reached that line.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calterix.borderlightwallpaper.R;

import java.io.IOException;

public class SettingActivity extends AppCompatActivity {
    GridView list;
    String[] liststyle;
    SharedPreferences preferences;
    ImageView bck;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        list = findViewById(R.id.listvideo1);

        try {
            // If listing the folder throws, liststyle stays null and is still passed to the
            // adapter below.
            liststyle = getAssets().list("thumb1");

        } catch (IOException e) {
            e.printStackTrace();
        }
        list.setAdapter(new Edge_GalleryAdapter_thumb(SettingActivity.this, liststyle));


        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);





        bck= findViewById(R.id.bck);

        // The back icon goes through onBackPressed, so it behaves the same as the system back
        // action.
        bck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



    }

    /**
     * Selects one of four keys by what; for example, what = 2 writes "<package>.color.2". Any
     * value outside 1 to 4 writes nothing and leaves only the log line. apply() queues the write
     * without waiting for it to finish.
     */
    public final void saveColor(int what, int color) {
        Log.d("if_you_need_color", String.valueOf(color));
        switch (what) {
            case 0x1:
                preferences.edit().putInt(getPackageName() + ".color.1", color).apply();
                break;
            case 0x2:
                preferences.edit().putInt(getPackageName() + ".color.2", color).apply();
                break;
            case 0x3:
                preferences.edit().putInt(getPackageName() + ".color.3", color).apply();
                break;
            case 0x4:
                preferences.edit().putInt(getPackageName() + ".color.4", color).apply();
                break;
        }
    }



}
