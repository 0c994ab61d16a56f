/*
 * Holds one public static MediaPlayer slot that any class can read or replace.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.media.MediaPlayer;

public class Util {
	
	public static MediaPlayer media_player;

}
