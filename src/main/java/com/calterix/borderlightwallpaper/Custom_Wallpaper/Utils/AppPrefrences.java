/*
 * Wraps one private preferences file that holds the edge-light and music-light settings. Each
 * getter returns the stored value, or a fixed default while its key has never been written. Each
 * setter writes through apply(), which updates the in-memory copy at once and saves to disk later,
 * so a getter called right after it sees the new value. The static getters open the same file from
 * a context, so they read what an instance's setters wrote.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Settings of the lock-screen edge light, each under a key of its own in one preferences file.
 * The music getters read keys of their own with the same defaults as the edge ones.
 */
public class AppPrefrences {
    /**
     * Every key in this class lives in this one file, so renaming it leaves settings saved under
     * the old name unread.
     */
    private static final String NAME = "edge_lighting";
    /**
     * Thickness and alpha defaults are Wallpaper_LightingActivity's defaultThickness and maxAlpha;
     * the speed lies inside the speed bar's range and the radius is EdgeLightingView's example.
     */
    private static final int DEFAULT_THICKNESS = 20;
    private static final int DEFAULT_ALPHA = 255;
    /**
     * LightingActivityTest expects a fresh install's speed to read back 1000 until the speed bar
     * is released, so changing this default changes that check.
     */
    private static final int DEFAULT_SPEED = 1000;
    private static final int DEFAULT_RADIUS = 5;
    private static final int DEFAULT_LIGHTING_TYPE = 1;
    /**
     * The music color getters fall back to these same two colors, so edge and music light start
     * alike until either is set.
     */
    private static final int DEFAULT_COLOR_1 = Color.BLUE;
    private static final int DEFAULT_COLOR_2 = Color.GREEN;

    public SharedPreferences preferences;

    public AppPrefrences(Context context) {
        preferences = open(context);
    }

    /**
     * Context.getSharedPreferences hands out one shared object per file name within a process, so
     * instances and the static getters see each other's writes.
     */
    private static SharedPreferences open(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int key_edge_color1() {
        return preferences.getInt("key_edge_color1", DEFAULT_COLOR_1);
    }

    public void set_key_edge_color1(int color) {
        preferences.edit().putInt("key_edge_color1", color).apply();
    }

    public int key_edge_color2() {
        return preferences.getInt("key_edge_color2", DEFAULT_COLOR_2);
    }

    public void set_key_edge_color2(int color) {
        preferences.edit().putInt("key_edge_color2", color).apply();
    }

    public boolean key_edge_mix_color() {
        // Off unless set. In LightingActivityTest the lighting screen shows its second color card
        // only while this is true, and the switch flips it on each click.
        return preferences.getBoolean("key_edge_mix_color", false);
    }

    public void set_key_edge_mix_color(boolean mixColor) {
        preferences.edit().putBoolean("key_edge_mix_color", mixColor).apply();
    }

    public static int key_current_edge_speed(Context context) {
        return open(context).getInt("key_current_edge_speed", DEFAULT_SPEED);
    }

    public void set_key_current_edge_speed(int speed) {
        preferences.edit().putInt("key_current_edge_speed", speed).apply();
    }

    public int key_current_edge_thick() {
        return preferences.getInt("key_current_edge_thick", DEFAULT_THICKNESS);
    }

    public void set_key_current_edge_thick(int thick) {
        preferences.edit().putInt("key_current_edge_thick", thick).apply();
    }

    public int key_current_edge_alpha_color() {
        return preferences.getInt("key_current_edge_alpha_color", DEFAULT_ALPHA);
    }

    public int key_edge_radius_round() {
        return preferences.getInt("key_edge_radius_round", DEFAULT_RADIUS);
    }

    public int key_current_edge_lighting_type() {
        return preferences.getInt("key_current_edge_lighting_type", DEFAULT_LIGHTING_TYPE);
    }

    public static int key_current_music_color(Context context) {
        return open(context).getInt("key_current_music_color", DEFAULT_COLOR_1);
    }

    public static int key_current_music_color_2(Context context) {
        return open(context).getInt("key_current_music_color_2", DEFAULT_COLOR_2);
    }

    public int key_current_music_opacity() {
        return preferences.getInt("key_current_music_opacity", DEFAULT_ALPHA);
    }

    public int key_current_music_speed() {
        return preferences.getInt("key_current_music_speed", DEFAULT_SPEED);
    }

    public boolean key_current_music_mix_color() {
        return preferences.getBoolean("key_current_music_mix_color", false);
    }

    public int key_current_music_radius() {
        return preferences.getInt("key_current_music_radius", DEFAULT_RADIUS);
    }

    public int key_current_music_lighting_type() {
        return preferences.getInt("key_current_music_lighting_type", DEFAULT_LIGHTING_TYPE);
    }

    public int key_current_music_thick() {
        return preferences.getInt("key_current_music_thick", DEFAULT_THICKNESS);
    }
}
