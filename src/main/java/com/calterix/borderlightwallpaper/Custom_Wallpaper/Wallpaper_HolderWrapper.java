/*
 * Wraps another SurfaceHolder and hands each call straight through to it, so code that expects a
 * holder can be given this one instead. The constructor stores the given holder and switches it to
 * push-buffer type. Apart from setKeepScreenOn, which returns without doing anything, every
 * interface method forwards its arguments and return value unchanged.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class Wallpaper_HolderWrapper  implements SurfaceHolder {
    /**
     * The holder that all calls go to. It must be non-null, because the constructor calls setType
     * on it at once.
     */
    private SurfaceHolder scholder;
    final String TAG =   Wallpaper_HolderWrapper.class.getCanonicalName();

    /**
     * The wrapped holder's type is set to push buffers at construction, before any callbacks are
     * added.
     */
    public Wallpaper_HolderWrapper(SurfaceHolder holder) {
        this.scholder = holder;
        this.scholder.setType(SURFACE_TYPE_PUSH_BUFFERS);
    }
    @Override
    public void addCallback(Callback callback) {
        scholder.addCallback(callback);
    }
    @Override
    public Surface getSurface() {
        return scholder.getSurface();
    }
    @Override
    public Rect getSurfaceFrame() {
        return scholder.getSurfaceFrame();
    }
    @Override
    public boolean isCreating() {
        return scholder.isCreating();
    }
    @Override
    public Canvas lockCanvas() {
        return scholder.lockCanvas();
    }
    @Override
    public Canvas lockCanvas(Rect dirty) {
        return scholder.lockCanvas(dirty);
    }
    @Override
    public void removeCallback(Callback callback) {
        scholder.removeCallback(callback);
    }
    @Override
    public void setFixedSize(int width, int height) {
        scholder.setFixedSize(width, height);
    }
    @Override
    public void setFormat(int format) {
        scholder.setFormat(format);
    }

    /**
     * Screen-on requests stop here and never reach the wrapped holder.
     */
    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
    @Override
    public void setSizeFromLayout() {
        scholder.setSizeFromLayout();
    }
    @Override
    public void setType(int type) {
        scholder.setType(type);
    }
    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        scholder.unlockCanvasAndPost(canvas);
    }
}
