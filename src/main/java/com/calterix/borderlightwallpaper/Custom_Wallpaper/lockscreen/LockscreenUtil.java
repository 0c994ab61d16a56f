package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Carries the overlay-permission result: a true pushed into the subject starts the lock-screen
 * service while ISLOCK is on.
 */
public class LockscreenUtil {
    private static LockscreenUtil instance;
    private final PublishSubject<Boolean> permissionCheckSubject = PublishSubject.create();
    private Context context;

    private LockscreenUtil() {
        permissionCheckSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted && SharedPreferencesUtil.get("ISLOCK")) {
                    Lockscreen.getInstance(context).startLockscreenService();
                }
            }
        });
    }

    /**
     * The one instance, holding the given context's application context.
     */
    public static synchronized LockscreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LockscreenUtil();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public PublishSubject<Boolean> getPermissionCheckSubject() {
        return permissionCheckSubject;
    }
}
