/*
 * Works the same way as the edge settings screen and reuses its layout, but it lists names from
 * the "thumb" assets folder and hands them to Notch_GalleryAdapter_thumb_notch. The colour ints go
 * to the same private preferences file under the same package-prefixed keys. saveColor therefore
 * overwrites values saved from the other screen, and it needs preferences, which onCreate sets
 * after attaching the adapter.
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

public class SettingActivity_notch extends AppCompatActivity {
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
            // On an IOException, liststyle stays null and is still passed to the adapter.
            liststyle = getAssets().list("thumb");

        } catch (IOException e) {
            e.printStackTrace();
        }
        list.setAdapter(new Notch_GalleryAdapter_thumb_notch(SettingActivity_notch.this, liststyle));


        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);





        bck= findViewById(R.id.bck);

        bck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



    }

    /**
     * For what = 1 to 4, this writes to "<package>.color.<what>", so what = 4 writes
     * "<package>.color.4". Any other value only logs the colour.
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
