package com.calterix.borderlightwallpaper;

import android.app.Application;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;

/**
 * Opens the lock-screen settings before any screen, service or receiver reads them.
 */
public class BorderLightApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtil.init(this);
    }
}
