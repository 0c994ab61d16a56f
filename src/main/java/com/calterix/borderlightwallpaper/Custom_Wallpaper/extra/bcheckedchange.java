package com.calterix.borderlightwallpaper.Custom_Wallpaper.extra;

/**
 * Created by the border wallpaper's engine when it starts; it holds nothing.
 */
public class bcheckedchange {
}
