/*
 * Watches for content changes and keeps references to two video engines and the wallpaper service.
 * Each change notification is forwarded to the second engine's updateRotationLock.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.database.ContentObserver;
import android.os.Handler;

class Wallpaper extends ContentObserver {
    final Wallpaper_VideoLiveWallpaper wallpaper;
    final Wallpaper_VideoLiveWallpaper.VideoEngine firstEngine;
    final Wallpaper_VideoLiveWallpaper.VideoEngine secondEngine;
    /**
     * The handler passed to the superclass decides which thread onChange runs on.
     */
    public Wallpaper(Wallpaper_VideoLiveWallpaper.VideoEngine firstEngine, Wallpaper_VideoLiveWallpaper.VideoEngine secondEngine, Handler handler, Wallpaper_VideoLiveWallpaper wallpaper) {
        super(handler);
        this.firstEngine = firstEngine;
        this.secondEngine = secondEngine;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The superclass call comes first, then the second engine is told to refresh its rotation
        // lock.
        super.onChange(selfChange);
        secondEngine.updateRotationLock();
    }
}
