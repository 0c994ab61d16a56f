/*
 * Reads and writes string and boolean settings in a preferences file named "LOCKSCREEN", held in a
 * static field that init fills. Both get overloads store a default for a missing key before they
 * read it, so the first read also creates the entry.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferences mPref;
    private static final String NAME = "LOCKSCREEN";

    /**
     * Must run before any get call; until then, set and setBoolean do nothing.
     */
    public static void init(Context context) {
        mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(Cmd arg) {
        // Checks arg.name() but writes arg.toString(). For Cmd these are the same because toString
        // is not overridden, so INIT gives "INIT" both times.
        if (mPref == null || !mPref.contains(arg.name())) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(arg.toString(), arg.getDefault());
            editor.commit();

        }
        return mPref.getString(arg.toString(), "null");
    }

    public static void set(Cmd arg, String value) {
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(arg.toString(), value);
            editor.commit();
        }
    }

    public static void setBoolean(String key, boolean value) {
        if (key != null) {
            if (mPref != null) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        }
    }

    public static boolean get(String key) {
        // A missing key is written as false, so the first read returns false and saves it.
        if (mPref == null || !mPref.contains(key)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(key, false);
            editor.commit();
        }
        return mPref.getBoolean(key, false);
    }

    /**
     * Each constant names a string setting and holds the default that get(Cmd) stores on the first
     * read; INIT defaults to the text "null".
     */
    public enum Cmd {
        INIT("null");
        private String mDefault;

        Cmd(String defaultValue) {
            mDefault = defaultValue;
        }

        public String getDefault() {
            return mDefault;
        }
    }
}
