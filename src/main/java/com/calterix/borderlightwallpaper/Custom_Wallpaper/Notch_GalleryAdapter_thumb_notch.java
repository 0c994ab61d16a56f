package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calterix.borderlightwallpaper.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies the notch screen's grid of border color presets, one cell per image under the "thumb/"
 * assets folder, in Edge_GalleryAdapter_thumb's cells. A tap saves the preset at its position and
 * sets the wallpaper.
 */
public class Notch_GalleryAdapter_thumb_notch extends Edge_GalleryAdapter_thumb {
    /**
     * Four border colors for each thumbnail shipped in assets/thumb/, the same as
     * Edge_GalleryAdapter_thumb's presets at those positions.
     */
    private static final String[][] PRESETS = {
            {"#0d9cf5", "#0d9cf5", "#0d9cf5", "#000000"},
            {"#daf50d", "#daf50d", "#daf50d", "#000000"},
            {"#ac0df5", "#ac0df5", "#ac0df5", "#000000"}};

    /**
     * The context must be a SettingActivity_notch, whose saveColor the click handler calls.
     */
    public Notch_GalleryAdapter_thumb_notch(Context context, String[] fileNames) {
        super(context, fileNames);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageview;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row1, null);
            imageview = convertView.findViewById(R.id.thumbnail1);
            // Sized like Edge_GalleryAdapter_thumb's cells, from a 1080x1920 reference screen.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            RelativeLayout.LayoutParams imgPlay = new RelativeLayout.LayoutParams(screenWidth * 340 / 1080, screenHeight * 410 / 1920);
            imgPlay.addRule(RelativeLayout.CENTER_IN_PARENT);
            convertView.findViewById(R.id.play_thumb1).setLayoutParams(imgPlay);
            FrameLayout.LayoutParams frmLayout1 = new FrameLayout.LayoutParams(screenWidth * 340 / 1080, screenHeight * 450 / 1920);
            frmLayout1.gravity = Gravity.CENTER;
            frmLayout1.setMargins(0, 5, 0, 5);
            imageview.setLayoutParams(frmLayout1);
            convertView.setTag(imageview);
        } else {
            imageview = (ImageView) convertView.getTag();
        }
        InputStream ims = null;
        try {
            ims = context.getAssets().open("thumb/" + fileNames[position]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageview.setImageBitmap(BitmapFactory.decodeStream(ims));
        if (ims != null) {
            try {
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions without a preset change nothing.
                if (position < PRESETS.length) {
                    for (int i = 0; i < 4; i++) {
                        ((SettingActivity_notch) context).saveColor(i + 1, Color.parseColor(PRESETS[position][i]));
                    }
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }
            }
        });
        return convertView;
    }
}
