/*
 * When a broadcast arrives, sets the shared "ISLOCK" flag, starts the lock screen service, and
 * then tries to launch the received intent as an activity through a PendingIntent. Any failure in
 * that last step is dropped silently.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.Lockscreen;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;

public class Wallpaper_LockScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("asdasdas","called");
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        Lockscreen.getInstance(context).startLockscreenService();
        try {
            // The received intent itself becomes the activity target; request code 0 and no flags
            // are used.
            PendingIntent.getActivity(context, 0, intent, 0).send();
        } catch (Exception e) {
        }
    }



}
