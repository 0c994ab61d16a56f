/*
 * Acts on a broadcast by opening the system preview for Wallpaper_BorderlightWallpaperService,
 * then setting "ISLOCK" and starting the lock screen service. All of this runs in one try block
 * with an empty catch. If opening the preview throws, the lock screen steps after it are skipped
 * and nothing is logged.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.Lockscreen;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;

/**
 * The tag below is longer than the 23 characters that lint allows for log tags, so that warning is
 * suppressed.
 */
@SuppressLint("LongLogTag")
public class Wallpaper_SensorRestartBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "Wallpaper_SensorRestartBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Service Stops, let's restart again.");
        try {
            Intent i = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            i.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(context, Wallpaper_BorderlightWallpaperService.class));
            // A receiver's context has no task of its own, so the chooser needs a new one.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            SharedPreferencesUtil.setBoolean("ISLOCK", true);
            Lockscreen.getInstance(context).startLockscreenService();
        } catch (Exception e) {
        }

    }
}
