/*
 * Lets the user set up the border lighting: two colours, a mix toggle, a speed bar and a thickness
 * bar, all saved through AppPrefrences. A button turns on the lock screen service. onCreate first
 * loads the saved values into the widgets and only then attaches the listeners, so restoring the
 * values writes nothing back. After that, each listener saves its own change. The lock screen
 * button sets the shared "ISLOCK" flag and starts the Lockscreen service. If a Facebook
 * interstitial has loaded, that step waits until the ad is dismissed.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils.AppPrefrences;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.Lockscreen;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen.SharedPreferencesUtil;
import com.calterix.borderlightwallpaper.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Both colour cards and both seek bars write straight to AppPrefrences when the user changes them;
 * nothing is held back until a save step.
 */
public class Wallpaper_LightingActivity extends AppCompatActivity {

    /**
     * Both fields are set to this in onCreate and stay null until then.
     */
    public Wallpaper_LightingActivity colorContext;
    public Context context;
    public ToggleButton switchMixColor;

    ImageView back;
    ImageView btnset;

    /**
     * onActivityResult matches this code before it re-checks the overlay permission.
     */
    int REQUESTCODE = 101;
    private InterstitialAd interstitialAd;
    private AdView mAdView;
    private CardView img_MixColorLighting;
    private RelativeLayout layout_color2;
    private CardView img_singleColorLighting;


    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    private SeekBar seekBarSpeed;
    private SeekBar seekBarThickness;
    private int maxAlpha = 255;
    private int defaultThickness = 20;
    AppPrefrences appPrefrences;
    boolean isNotication = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);
        // Keeps the screen awake and hides the status bar while the user tunes the lighting.
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        // The ad is created and starts loading once per onCreate; btnset shows it only if loading
        // has finished.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Interstitial dismissed callback
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading a fresh ad after this one is dismissed, so a later tap on btnset
                // can find isAdLoaded true again.
                interstitialAd.loadAd();

                // Does the same work as the no-ad branch of btnset, so with an ad the lock screen
                // starts only after the ad is closed.
                SharedPreferencesUtil.setBoolean("ISLOCK", true);

                Lockscreen.getInstance(Wallpaper_LightingActivity.this).startLockscreenService();

            }

            // Ad error callback
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            // Ad loaded callback
            @Override
            public void onAdLoaded(Ad ad) {
            }

            // Ad clicked callback
            @Override
            public void onAdClicked(Ad ad) {
            }

            // Ad impression logged callback
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        context = this;
        colorContext = this;
         appPrefrences = new AppPrefrences(context);
        btnset = findViewById(R.id.btnset);
        back=findViewById(R.id.bck1);
        seekBarSpeed = findViewById(R.id.seekBarSpeed);
        seekBarThickness = findViewById(R.id.seekBarThickness);
        switchMixColor = findViewById(R.id.switchMixEnable);
        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded ad, starting the lock screen is left to onInterstitialDismissed;
                // without one it happens here at once, with a toast.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Toast.makeText(Wallpaper_LightingActivity.this, "Set LockScreen Succesfully", Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtil.setBoolean("ISLOCK", true);
                    Lockscreen.getInstance(Wallpaper_LightingActivity.this).startLockscreenService();

                }

            }
        });
        layout_color2 = findViewById(R.id.layout_color2);
        img_MixColorLighting = findViewById(R.id.img_MixColorLighting);
        img_singleColorLighting = findViewById(R.id.img_singleColorLighting);
        // The cards and controls are filled from saved values before any listener is attached, so
        // setChecked and setProgress here save nothing back.
        img_MixColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color2());
        img_singleColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color1());
        seekBarSpeed.setProgress(AppPrefrences.key_current_edge_speed(context));
        seekBarThickness.setProgress(appPrefrences.key_current_edge_thick());

        switchMixColor.setChecked(appPrefrences.key_edge_mix_color());

        getSharedPreferences("checkbox", MODE_PRIVATE).getBoolean("isLogin", false);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Saves the toggle at once and shows the second-colour row only while mixing is on.
        switchMixColor.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPrefrences.set_key_edge_mix_color(isChecked);
                if (!isChecked) {
                    layout_color2.setVisibility(View.GONE);
                } else {
                    layout_color2.setVisibility(View.VISIBLE);
                }
                changeToolService();
            }
        });

        // The picker always opens on Color.BLUE, whatever colour is saved; OK saves the picked
        // colour as colour 1 and repaints the card, Cancel changes nothing.
        img_singleColorLighting.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(Wallpaper_LightingActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog colorPickerDialog, int color) {
                        img_singleColorLighting.setCardBackgroundColor(color);
                        appPrefrences.set_key_edge_color1(color);
                        changeToolService();
                    }

                    public void onCancel(AmbilWarnaDialog colorPickerDialog) {
                    }
                });
                dialog.show();
            }
        });

        // Works the same as the first card but saves colour 2, the one used for mixing.
        img_MixColorLighting.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {

                AmbilWarnaDialog dialog = new AmbilWarnaDialog(Wallpaper_LightingActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog colorPickerDialog, int color) {
                        img_MixColorLighting.setCardBackgroundColor(color);
                        appPrefrences.set_key_edge_color2(color);
                        changeToolService();
                    }

                    public void onCancel(AmbilWarnaDialog colorPickerDialog) {
                    }
                });
                dialog.show();

            }
        });

        // One listener serves both bars; onStopTrackingTouch tells them apart by view id.
        seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            // This field is shared by both bars, so between events it can hold the value of the
            // other bar.
            int progress = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean progressChanged) {
                this.progress = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released bar's own value; the field may still hold the other bar's.
                progress = seekBar.getProgress();
             Log.d("onStopTrackingTouch : ","onStopTrackingTouch: "+progress );
                // Values are saved only when the finger lifts, not on every step of a drag; for
                // example, dragging speed to 40 and releasing calls set_key_current_edge_speed(40)
                // once.
                switch (seekBar.getId()) {
                    case R.id.seekBarSpeed:
                        appPrefrences.set_key_current_edge_speed(progress);
                        return;
                    case R.id.seekBarThickness:
                        appPrefrences.set_key_current_edge_thick(progress);
                        return;
                    default:
                        return;
                }
            }
        };
        this.seekBarSpeed.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarThickness.setOnSeekBarChangeListener(seekBarChangeListener);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The && order means Settings.canDrawOverlays, which first appeared in API 23, is only
        // reached on M or later.
        if (requestCode == REQUESTCODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context)) {
            changeToolService();

        }
    }


    private void changeToolService() {
    }

    /**
     * Calls finish directly instead of the default back handling, so this screen simply closes.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
