/*
 * The app's home screen: onCreate makes three permission requests (codes 100, 10 and 1). It may
 * show an auto-start dialog chosen by device maker or brand, and loads a native ad and an
 * interstitial. It wires four buttons to other screens and opens the overlay settings page when
 * drawing over other apps is not allowed. It also seeds the border-light preferences whenever this
 * app's live wallpaper is not the active one. deviceCheck fills TITLE, PACKAGE_NAME and
 * PACKAGE_ACITIVITY before its dialog's Allow handler reads them. Of the permission results, only
 * code 100 is acted on, and a denial there closes the activity.
 */
package com.calterix.borderlightwallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_List_Video_Activity;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Created and loaded in onCreate; it is shown only from the start button and reloaded only in
     * onInterstitialDismissed.
     */
    private InterstitialAd interstitialAd;
    protected static final int BUY_REQUEST_CODE = 10001;
    CardView sttingBtn;
    String PACKAGE_NAME;
    /**
     * With PACKAGE_NAME, this is assigned inside a deviceCheck branch and read only when the
     * dialog's Allow button is pressed, so it holds the chosen branch's value by then.
     */
    String PACKAGE_ACITIVITY;
    /**
     * Starts null; deviceCheck reassigns it in every dialog branch and passes it to setTitle again
     * before the dialog is shown.
     */
    String TITLE;
    SharedPreferences preferences;
    /**
     * Request code for checkPermissions; it matches the case 100 handled in
     * onRequestPermissionsResult.
     */
    int MULTIPLE_PERMISSIONS = 100;
    /**
     * Requested through requestMissingPermissions with request code 1. onRequestPermissionsResult
     * does not handle code 1.
     */
    String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.SET_WALLPAPER,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_TASKS,
            Manifest.permission.WAKE_LOCK,
            "android.permission.SYSTEM_OVERLAY_WINDOW",
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.WRITE_SETTINGS,
            };
    private ImageView start,wallppr,magiclock;
    /**
     * Static handle to the most recently created instance, assigned in onCreate once the buttons
     * are wired.
     */
    public static AppCompatActivity setting_activity;
    SessionManager sessionManager;
    static boolean m_setup = false;
    public static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The storage request goes out first with code 100; a denial there later ends this
        // activity through onRequestPermissionsResult.
        checkPermissions();


        // On API 23 and above, a second request with code 10 asks for the whole list below
        // whenever any single entry is not granted, so already granted entries are requested
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CHANGE_CONFIGURATION
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE

                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CHANGE_CONFIGURATION,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE
                }), 10);
            }
        }
        // The app-private preferences file is named after the package. The border defaults below
        // go to the same file, where the wallpapers read them.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sessionManager = new SessionManager(this);
        // deviceCheck runs only while the session's auto-start flag is false, and every path
        // through deviceCheck sets that flag to true.
        if(!sessionManager.getAutoStart())
            deviceCheck();
        requestMissingPermissions();
        LinearLayout llNative = findViewById(R.id.free_llNative);
        AdsManage.fbNativeAds(getApplicationContext(),llNative);

        // The ad is created and starts loading here. The start button shows it only when
        // isAdLoaded is already true, and otherwise opens Wallpaper_Start_Activity directly.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
        // Of the six callbacks, only onInterstitialDismissed does any work; load errors, clicks
        // and impressions are ignored here.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Preloads the next interstitial before leaving, so a later tap can show an ad
                // again. Navigation to Wallpaper_Start_Activity happens only after the ad is
                // dismissed, never when it is merely displayed.
                interstitialAd.loadAd();
                Intent intent = new Intent(MainActivity.this, Wallpaper_Start_Activity.class);
                startActivity(intent);
            }
        });

        start = findViewById(R.id.magicedgelight);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths end in Wallpaper_Start_Activity: with a loaded ad, the user gets
                // there through the dismissal callback, and without one, immediately.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(MainActivity.this, Wallpaper_Start_Activity.class);
                    startActivity(intent);
                }
            }
        });
        wallppr = findViewById(R.id.customwallppr);
        wallppr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Wallpaper_List_Video_Activity.class));
            }
        });
        magiclock = findViewById(R.id.magiclock);
        magiclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Wallpaper_LightingActivity.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Privacy_Policy_Activity.class));
            }
        });
        setting_activity = this;
        // Settings.canDrawOverlays exists only from API 23, which is why the version check comes
        // first; below that no settings page is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(this)) {
            final String packageName = this.getPackageName();
            final Intent intent = new Intent(
                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName));
            // Opens the system page for this package's overlay permission, under request code 123.
            this.startActivityForResult(intent, 123);
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // getWallpaperInfo returns null when a static image wallpaper is set, so defaults are
        // written then, or when another app's live wallpaper is running; while this app's
        // wallpaper is active, the stored values are left alone.
        if (wallpaperManager.getWallpaperInfo() == null || !wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            // Keys are fully qualified and stored in the package-named file that the wallpapers
            // read.
            SharedPreferences.Editor editor = preferences.edit();
            // Values are plain ints, booleans and one string; for example, the home and
            // lock-screen border sizes both start at 20, and the top radius (96) is larger than
            // the bottom one (76).
            editor.putInt("com.calterix.borderlightwallpaper.cyclespeed", 10);
            editor.putInt("com.calterix.borderlightwallpaper.bordersize", 20);
            editor.putInt("com.calterix.borderlightwallpaper.bordersizelockscreen", 20);
            editor.putInt("com.calterix.borderlightwallpaper.radiusbottom", 76);
            editor.putInt("com.calterix.borderlightwallpaper.radiustop", 96);
            editor.putBoolean("com.calterix.borderlightwallpaper.enablenotch",true);
            editor.putBoolean("com.calterix.borderlightwallpaper.enableimage",false);
            editor.putBoolean("com.calterix.borderlightwallpaper.enablename",true);
            editor.putInt("com.calterix.borderlightwallpaper.notchwidth", 158);
            editor.putInt("com.calterix.borderlightwallpaper.notchheight", 80);
            editor.putInt("com.calterix.borderlightwallpaper.notchradiustop", 28);
            editor.putInt("com.calterix.borderlightwallpaper.notchradiusbottom", 50);
            editor.putInt("com.calterix.borderlightwallpaper.notchfullnessbottom", 82);
            editor.putInt("com.calterix.borderlightwallpaper.imagevisibilitylocked", 100);
            editor.putInt("com.calterix.borderlightwallpaper.imagevisibilityunlocked", 40);
            editor.putInt("com.calterix.borderlightwallpaper.imagedesaturationlocked", 0);
            editor.putInt("com.calterix.borderlightwallpaper.imagedesaturationunlocked", 50);
            editor.putString("com.calterix.borderlightwallpaper.name", "Border Light");
            editor.putInt("com.calterix.borderlightwallpaper.namesize", 80);
            editor.putInt("com.calterix.borderlightwallpaper.fonttype", 1);
            editor.putInt("com.calterix.borderlightwallpaper.bordercolor1", Color.BLUE);
            editor.putInt("com.calterix.borderlightwallpaper.bordercolor2", Color.RED);
            editor.putInt("com.calterix.borderlightwallpaper.bordercolor3", Color.GREEN);
            // parseColor of a six-digit hex gives an opaque color, so "#FF00FF" is stored as
            // 0xFFFF00FF, with the same full alpha as the Color constants above.
            editor.putInt("com.calterix.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            editor.putInt("com.calterix.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
            editor.putInt("com.calterix.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so onCreate does not wait on storage.
            editor.apply();
        }
    }

    /**
     * Asks for the whole PERMISSIONS array with code 1 when
     * Wallpaper_Start_Activity.hasPermissions reports false; nothing is requested otherwise.
     */
    private void requestMissingPermissions() {
        if(!Wallpaper_Start_Activity.hasPermissions(this,PERMISSIONS))
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
    }

    /**
     * Picks a settings screen by device maker or brand and offers to open it so the app can be
     * allowed to start in the background.
     */
    public void deviceCheck(){
        String manufacturer = android.os.Build.MANUFACTURER;

        // The builder and its listener are built before the branch is known; each branch then sets
        // the fields and the title before show.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TITLE);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Any exception from startActivity, for example when the named component is not on
                // the device, is swallowed, so the toast appears only if the screen opened.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                    startActivity(intent);
                    Toast.makeText(MainActivity.this,"Turn on autostart for this app from the list",Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){

                }

            }
        });
        // The first test uses Build.MANUFACTURER and the rest use Build.BRAND, both ignoring case;
        // only the first match gets a dialog.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }
        else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        }else{
            // Other devices get no dialog, but the flag is still set so deviceCheck is not entered
            // again.
            sessionManager.setAutoStart(true);
        }
    }
    String[] permissions= new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Requests only the storage permissions that are not yet granted, under code 100, and returns
     * false when it had to ask; for example, with read granted and write not, only
     * WRITE_EXTERNAL_STORAGE is requested.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p: permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:{
                // Only the first result decides: if read was granted but write denied in a
                // two-entry request, the activity stays open, while an empty result array takes
                // the denial path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    String perStr = "";
                    for (String per : permissions) {
                        perStr += "\n" + per;
                    }
                    Toast.makeText(this, "Please Allow Permission First", Toast.LENGTH_LONG).show();
                    // Closing the home screen after the toast leaves the user to reopen the app
                    // and be asked again.
                    finish();
                }
                return;
            }
        }
    }
}
