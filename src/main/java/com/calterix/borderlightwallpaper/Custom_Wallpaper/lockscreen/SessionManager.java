/*
 * Saves lock-screen and call-related settings as key/value pairs in one shared-preferences file,
 * with a getter and a setter for each setting. The constructor opens the file and one editor.
 * Every setter writes through that editor and commits at once, so the value is on disk before the
 * setter returns. A boolean that was never set reads as false, and a string reads as null.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static String TAG = "SessionManager";

    public SharedPreferences pref;

    /**
     * Created once in the constructor and reused by every setter and by clearSession.
     */
    SharedPreferences.Editor editor;

    Context _context;

    // shared pref mode
    int PRIVATE_MODE = 0;

    public static final String PREF_NAME = "LockScreen";
    /**
     * Each String field below holds the preference key that its getter/setter pair uses. Changing
     * a value here leaves data already saved under the old key unreadable through this class.
     */
    public String theme_video_path = "theme_video_path";
    public String phone = "phone";
    public String phone_number = "phone_number";
    public String phone_name = "phone_name";
    public String incoming_call = "incoming_call";
    public String pincode = "pincode";
    public String autostart_state = "autostart_state";
    public String service = "service";
    public String phoneState = "phone_state";
    public String iscalling = "iscalling";
    public String iscall = "call";
    public String volume = "ringtone_volume";

    public SessionManager(Context context) {
        this._context = context;
        // Opens the preferences file named "Location" in private mode; every getter and setter
        // below reads and writes this file.
        pref = _context.getSharedPreferences("Location", PRIVATE_MODE);
        editor = pref.edit();
    }

    public void clearSession() {
        // Removes every key in the file, so afterwards each getter returns its default: false or
        // null.
        editor.clear();
        editor.commit();
    }

    public boolean getVolume() {
        // Returns false if setVolume has never stored a value.
        return  pref.getBoolean(volume, false);
    }
    public void setVolume(boolean text) {
        editor.putBoolean(volume, text);
        editor.commit();
    }
    /**
     * Stored under the key "phone_state", apart from the ringtone volume flag above.
     */
    public boolean getPhoneVolumeState() {
        return  pref.getBoolean(phoneState, false);
    }
    public void setPhoneVolumeState(boolean text) {
        editor.putBoolean(phoneState, text);
        editor.commit();
    }
    public boolean getAutoStart() {
        return  pref.getBoolean(autostart_state, false);
    }
    public void setAutoStart(boolean text) {
        editor.putBoolean(autostart_state, text);
        editor.commit();
    }
    public String getThemeVideoPath() {
        return  pref.getString(theme_video_path, null);
    }
    public void setThemeVideoPath(String text) {
        editor.putString(theme_video_path, text);
        editor.commit();
    }
    /**
     * Returns null until setIncomingNumber has stored a number.
     */
    public String getIncomingNumber() {
        return  pref.getString(phone_number, null);
    }
    public void setIncomingNumber(String text) {
        editor.putString(phone_number, text);
        editor.commit();
    }
    public String getIncomingName() {
        return  pref.getString(phone_name, null);
    }
    public void setIncomingName(String text) {
        editor.putString(phone_name, text);
        editor.commit();
    }
    public boolean getIncomingCall() {
        return  pref.getBoolean(incoming_call, false);
    }
    public void setIncomingCall(boolean text) {
        editor.putBoolean(incoming_call, text);
        editor.commit();
    }
    public boolean getCallState() {
        return  pref.getBoolean(iscall, false);
    }
    public void setCallState(boolean text) {
        editor.putBoolean(iscall, text);
        editor.commit();
    }
    public boolean getisCalling() {
        return  pref.getBoolean(iscalling, false);
    }
    public void setisCalling(boolean text) {
        editor.putBoolean(iscalling, text);
        editor.commit();
    }
    /**
     * Uses the same incoming_call key as getIncomingCall, so setBusyCall(true) also makes
     * getIncomingCall return true, and the reverse.
     */
    public boolean getBusyCall() {
        return  pref.getBoolean(incoming_call, false);
    }
    public void setBusyCall(boolean text) {
        editor.putBoolean(incoming_call, text);
        editor.commit();
    }
    public void setPin(String text) {
        editor.putString(pincode, text);
        editor.commit();
    }
    /**
     * Returns null until setPin has stored a value; the PIN is kept as the given string.
     */
    public String getPin() {
        return pref.getString(pincode, null);
    }
    public boolean getStartServices() {
        return pref.getBoolean(service, false);
    }
    public void setStartServices(boolean text) {
        editor.putBoolean(service, text);
        editor.commit();
    }
}
