package com.calterix.borderlightwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Gives the wallpapers the stored background image, pbg.png in the app's files directory.
 */
public class ImageProvider {

    /**
     * Returns the decoded image, or null when there is none.
     */
    public Bitmap getImage(Context context) {
        return BitmapFactory.decodeFile(new File(context.getFilesDir(), "pbg.png").getPath());
    }
}
