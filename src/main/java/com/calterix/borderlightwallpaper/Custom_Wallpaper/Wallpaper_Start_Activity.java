/*
 * Start screen that sets up the app's permissions and sends the user to the wallpaper settings
 * screens. On creation it may show a one-time vendor autostart dialog, requests a fixed list of
 * runtime permissions, and opens the system overlay-permission screen if drawing over other apps
 * is not yet allowed. A granted overlay permission is reported back through onActivityResult to
 * LockscreenUtil's permission subject. Three buttons share one size computed from the screen
 * metrics. Two of them write the package-prefixed enablenotch flag, true or false, before opening
 * the notch or normal border settings, and the third opens the video wallpaper settings.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.LockscreenUtil;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SessionManager;
import com.calterix.borderlightwallpaper.R;

public class Wallpaper_Start_Activity extends AppCompatActivity {

    public static final int NUMBER_OF_ADS = 1;
    static int heights;
    static int widths;
    SharedPreferences sharedPreferences;
    /**
     * deviceCheck fills these three fields for the matched vendor, and the Allow button reads them
     * at click time; on other devices they stay null.
     */
    String PACKAGE_ACITIVITY;
    String PACKAGE_NAME;
    String TITLE;
    SessionManager sessionManager;
    private ImageView mVideoButton;
    private ImageView magicbtn;
    @Nullable
    private ImageView notch_edge;
    
    /**
     * All entries go out in one runtime request; if any single one is not granted, the whole list
     * is requested again each time the activity is created.
     */
    String[] PERMISSIONS ={
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.SET_WALLPAPER",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.VIBRATE",
            "android.permission.DISABLE_KEYGUARD",
            "android.permission.READ_PHONE_STATE",
            "android.permission.GET_TASKS",
            "android.permission.WAKE_LOCK",
            "android.permission.SYSTEM_OVERLAY_WINDOW",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.WRITE_SETTINGS"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_wallpaper_main);
        // The preferences file is named after the package; both the notch click handler and
        // openBorderSettings write the enablenotch key here.
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        sessionManager = new SessionManager(this);
        // This makes the vendor check run once, because every branch of deviceCheck sets the flag,
        // including devices with no matching vendor.
        if (!sessionManager.getAutoStart()) {
            deviceCheck();
        }
        requestMissingPermissions();

        final LinearLayout rrr = findViewById(R.id.rrr);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        this.notch_edge = findViewById(R.id.notch_edge);
        this.notch_edge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notch flag goes into the same preferences under the package-prefixed key
                // that openBorderSettings sets to false; the settings screens read which mode was
                // picked.
                Wallpaper_Start_Activity.this.sharedPreferences.edit().putBoolean(Wallpaper_Start_Activity.this.getPackageName() + ".enablenotch", true).apply();
                Wallpaper_Start_Activity.this.startActivity(new Intent(Wallpaper_Start_Activity.this, SettingActivity_notch.class));
            }
        });
        // The overlay permission is a special grant from API 23 on, so older devices skip both the
        // check and the settings screen. Request code 123 is the value onActivityResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(permissionIntent, 123);
        }
        initView();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grant is read from Settings.canDrawOverlays rather than resultCode, and a denial
        // sends nothing to the subject.
        if (requestCode == 123 && Settings.canDrawOverlays(this)) {
            LockscreenUtil.getInstance(this).getPermissionCheckSubject().onNext(true);
        }
    }

    private void initView() {
        this.mVideoButton = findViewById(R.id.videoBtn);
        this.magicbtn = findViewById(R.id.magicbtn);
        // Size scales with the screen: width is 734/1080 of widthPixels and height is 157/1920 of
        // heightPixels, using integer division. Example: a 720x1280 screen gives 720*734/1080 =
        // 489 and 1280*157/1920 = 104, and 1080x1920 gives exactly 734x157.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 734) / 1080, (getResources().getDisplayMetrics().heightPixels * 157) / 1920);

        params.gravity = Gravity.CENTER;

        // One params object is shared, so the three buttons always get the same size and centred
        // gravity.
        this.magicbtn.setLayoutParams(params);

        this.mVideoButton.setLayoutParams(params);

        this.notch_edge.setLayoutParams(params);

        this.mVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View baseView) {
                // This button opens the normal, non-notch border settings.
                Wallpaper_Start_Activity.this.openBorderSettings();
            }
        });
        this.magicbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View baseView) {
                Wallpaper_Start_Activity.this.startActivity(new Intent(Wallpaper_Start_Activity.this, Wallpaper_VideoLiveWallpaperSettings.class));
            }
        });
    }

    /**
     * The dialog is shown only for four vendors, matched case-insensitively: Xiaomi by
     * Build.MANUFACTURER, and Letv, vivo and oppo by Build.BRAND. The Allow listener is attached
     * before any branch runs, but it reads PACKAGE_NAME and PACKAGE_ACITIVITY only when clicked,
     * so it sees the values that branch set.
     */
    public void deviceCheck() {
        String manufacturer = Build.MANUFACTURER;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // TITLE is still null at this point on first run; each vendor branch sets the title again
        // before show.
        builder.setTitle(TITLE);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Launching another app's explicit component throws if that package or activity is
                // not installed. The exception is swallowed, so the click then does nothing and no
                // toast appears.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                     startActivity(intent);

                    Toast.makeText(Wallpaper_Start_Activity.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                }
            }
        });
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else {
            // Other devices get no dialog but are still marked, so the check is not repeated on
            // later launches.
            sessionManager.setAutoStart(true);
        }
    }

    /**
     * Counterpart of the notch click handler: it writes false to the same key, then opens
     * SettingActivity.
     */
    public void openBorderSettings() {
        this.sharedPreferences.edit().putBoolean(getPackageName() + ".enablenotch", false).apply();
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns true below API 23, for a null context or for a null array, because runtime grants
     * are checked only from API 23. Otherwise any ungranted entry gives false, though the loop
     * still visits every entry. Example: one denied permission among the fourteen gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean valid = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            if (permissions != null) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        valid = false;
                    }
                }
            }
        }
        return valid;
    }

    private void requestMissingPermissions() {
        // The full list is requested, not only the missing entries.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }
}
