/*
 * Watches screen-off and user-present broadcasts through a receiver registered in onCreate.
 * Screen-off builds a full-screen overlay window: a LockScreenView wrapping a RoundedCornerLayout,
 * which holds an EdgeLightingView driven by the one shared animator. User-present, or the animator
 * reaching its end, takes the window down. The overlay field is the window currently shown, or
 * null when there is none, and both paths check it so neither acts twice. On destroy the service
 * sends an explicit broadcast to Wallpaper_SensorRestartBroadcastReceiver.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils.AppPrefrences;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_SensorRestartBroadcastReceiver;

/**
 * Shows the edge-light overlay when the screen goes off, while ISLOCK is on and the app may draw
 * overlays. The overlay goes when the user unlocks or its animation ends. The settings are read
 * each time the overlay is built.
 */
public class LockscreenService extends Service {
    /**
     * One animator, running from 0 to 1, serves the service's whole life, and each new overlay's
     * view attaches to it.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private WindowManager windowManager;
    private View overlay;

    /**
     * The filter admits only screen-off and user-present, so every other action arriving here is
     * user-present, meaning the user unlocked.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                showOverlay();
            } else {
                removeOverlay();
            }
        }
    };

    private final AnimatorListenerAdapter animationEnd = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            removeOverlay();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen-off broadcasts reach only receivers registered at runtime, so this registration
        // lasts as long as the service and ends in onDestroy.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after killing it, which registers the receiver
        // again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showOverlay() {
        // A second screen-off while an overlay is up does nothing, so windows never stack. ISLOCK
        // off or a withdrawn overlay permission skip it too.
        if (overlay != null || !SharedPreferencesUtil.get("ISLOCK") || !Settings.canDrawOverlays(this)) {
            return;
        }
        // Each EdgeLightingView adds its listeners to the animator, so the last overlay's go first.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        // The corner radius is read here, so a changed radius shows at the next screen-off.
        RoundedCornerLayout corners = new RoundedCornerLayout(this, new AppPrefrences(this).key_edge_radius_round(), Color.BLACK, 255);
        corners.addView(new EdgeLightingView(this, animationEnd, animator, false));
        LockScreenView view = new LockScreenView(this);
        view.addView(corners, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard, and the translucent
        // format lets see-through parts show what lies beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.TRANSLUCENT);
        overlay = view;
        windowManager.addView(view, params);
    }

    private void removeOverlay() {
        if (overlay != null) {
            // Cleared first: removing the view cancels the animator, which calls back here.
            View view = overlay;
            overlay = null;
            windowManager.removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        removeOverlay();
        sendBroadcast(new Intent(this, Wallpaper_SensorRestartBroadcastReceiver.class));
        super.onDestroy();
    }
}
