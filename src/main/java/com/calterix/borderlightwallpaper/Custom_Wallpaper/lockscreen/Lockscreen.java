/*
 * Holds one shared instance whose only job is to start LockscreenService from the application
 * context.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the lock-screen service.
 */
public class Lockscreen {
    private static Lockscreen instance;
    private Context context;

    /**
     * The one instance, holding the given context's application context.
     */
    public static synchronized Lockscreen getInstance(Context context) {
        if (instance == null) {
            instance = new Lockscreen();
        }
        // Replaced on every call, not just the first; the application context keeps the static
        // field from holding an activity alive.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void startLockscreenService() {
        context.startService(new Intent(context, LockscreenService.class));
    }
}
