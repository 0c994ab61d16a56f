/*
 * Reads the pixel size from the resources' display metrics, which follow the current orientation,
 * so width and height trade places in landscape.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenDisplay {

    /**
     * Returns {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
