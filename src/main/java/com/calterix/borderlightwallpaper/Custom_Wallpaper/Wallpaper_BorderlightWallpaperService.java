/*
 * Runs a live wallpaper that draws a rotating four-color sweep-gradient border along the screen
 * outline, paints black over everything outside that outline, and can show a stored image behind
 * it. Each engine reads its settings at creation from a SharedPreferences file named after the
 * package. A change listener then updates those settings and rebuilds the outline path or the
 * gradient when their inputs change. onSurfaceChanged must run before drawing, because it creates
 * the paints, gradient and paths that drawFrame uses, and it queues the image load. While visible,
 * drawFrame repaints and reposts itself on the engine handler, blending locked and unlocked
 * settings by the lock-screen state.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.RequiresApi;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.extra.bcheckedchange;
import com.calterix.borderlightwallpaper.R;

import java.io.File;
import java.io.IOException;

public class Wallpaper_BorderlightWallpaperService extends WallpaperService {

    /**
     * Blur radius handed to BlurImage, read from the ".blur" setting in onCreate and on changes;
     * as a service field it is shared by every engine this service creates.
     */
    public int blurRadius;
    /**
     * drawFrame locks and posts this canvas within one call, so no canvas is held between frames.
     */
    private Canvas lockHardwareCanvas;

    /**
     * Handler task that renders one frame; drawFrame posts it again after each frame, so it forms
     * the draw loop while the wallpaper is visible.
     */
    class DrawFrameRunnable implements Runnable {
        final private BorderlightEngine engine;

        DrawFrameRunnable(BorderlightEngine engine1) {
            engine = engine1;
        }

        @RequiresApi(api = 21)
        @Override
        public final void run() {
            engine.drawFrame(engine);
        }
    }

    /**
     * Handler task that reloads the stored image; queued from onSurfaceChanged and from the
     * preference listener.
     */
    class LoadBackgroundRunnable implements Runnable {
        final private BorderlightEngine engine;

        LoadBackgroundRunnable(BorderlightEngine engine1) {
            engine = engine1;
        }

        @Override
        public final void run() {
            engine.loadBackground(engine);
        }
    }

    private class BorderlightEngine extends Engine {
        /**
         * Each runnable is created once per engine, so removeCallbacks matches the same instances
         * that were posted earlier.
         */
        private Runnable drawRunnable = new DrawFrameRunnable(this);
        private Runnable loadRunnable = new LoadBackgroundRunnable(this);
        /**
         * Bound to the looper of the thread that constructs the engine, so frames and image loads
         * run one after another on that thread.
         */
        private Handler handler = new Handler();
        private boolean visible;
        /**
         * nanoTime when the wallpaper last became visible; drawFrame times the border growth and
         * the gradient rotation from it.
         */
        private long lastVisibleTime = 0;
        /**
         * nanoTime of the last locked-to-unlocked change seen by updateKeyguardState; set to 0
         * when the wallpaper is shown on the lock screen.
         */
        private long unlockTime = 0;
        private boolean keyguardLocked;
        /**
         * Whether the keyguard was locked when the wallpaper last became visible; otherwise
         * getFadeProgress skips the timed fade.
         */
        private boolean keyguardAtShow;
        private Paint fillPaint;
        private Paint strokePaint;
        private Path borderPath;
        /**
         * Copy of borderPath with INVERSE_EVEN_ODD fill, so filling it paints the area outside the
         * outline.
         */
        private Path invertedPath;
        private boolean landscape;
        /**
         * Image decoded from pbg.png, or null when that file is absent; drawFrame replaces it with
         * a blurred copy after drawing it.
         */
        private Bitmap background;
        private Paint imagePaint;
        private ColorMatrix saturationMatrix;
        private ColorMatrix scaleMatrix;
        private ColorMatrixColorFilter colorFilter;
        private SharedPreferences.OnSharedPreferenceChangeListener preferencesListener;
        private SharedPreferences prefs;
        private SweepGradient gradient;
        /**
         * Percent settings: visibility scales the image's RGB and desaturation lowers its
         * saturation; each has a locked and an unlocked value that drawFrame blends by
         * getFadeProgress.
         */
        float lockedImageVisibility;
        float unlockedImageVisibility;
        /**
         * Stroke widths in pixels when fully unlocked and when locked.
         */
        float borderSize;
        float lockScreenBorderSize;
        float lockedImageDesaturation;
        float unlockedImageDesaturation;
        /**
         * Higher values rotate the gradient faster; see the divisor in drawFrame.
         */
        float cycleSpeed;
        /**
         * The four sweep-gradient stops, spaced evenly around the center by updateGradient.
         */
        int firstColor;
        int secondColor;
        int thirdColor;
        int fourthColor;
        int mode;
        /**
         * Portrait-oriented size: in landscape, onSurfaceChanged stores the surface height here
         * and the surface width in height.
         */
        private int width;
        private int height;

        private BorderlightEngine() {
        }

        /**
         * Creates a new SweepGradient centered on the screen and attaches it to strokePaint; it
         * needs width, height and strokePaint, so it first runs from onSurfaceChanged, and
         * drawFrame only swaps its local matrix each frame.
         */
        private void updateGradient() {
            gradient = new SweepGradient(width / 2, height / 2, new int[]{firstColor, secondColor, thirdColor, fourthColor}, null);
            strokePaint.setShader(gradient);
        }

        /**
         * Renders one frame onto a hardware canvas and queues the next; when not visible it does
         * nothing, which ends the loop. The argument is the same engine the runnable holds.
         */
        @RequiresApi(api = 21)
        public void drawFrame(BorderlightEngine boderlightEngine) {
            if (boderlightEngine.visible) {
                // Refreshes keyguardLocked and unlockTime so getFadeProgress matches this frame.
                boderlightEngine.updateKeyguardState();
                lockHardwareCanvas = boderlightEngine.surfaceHolder.getSurface().lockHardwareCanvas();
                // Rotating by -90 degrees and then shifting down by width sends a portrait point
                // (x, y) to (y, width - x), so the portrait-sized paths cover the landscape
                // surface.
                if (boderlightEngine.landscape) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(-90.0f);
                    matrix.postTranslate(0.0f, boderlightEngine.width);
                    lockHardwareCanvas.setMatrix(matrix);
                }
                // Milliseconds since 300 ms after becoming visible, negative during those first
                // 300 ms; it drives both the border grow-in and the gradient angle.
                int elapsedMillis = (int) ((System.nanoTime() - (boderlightEngine.lastVisibleTime + 300000000L)) / 1000000L);
                // Clamped to 0..1000 so the grow-in lasts one second and then holds.
                int growMillis = Math.max(Math.min(elapsedMillis, 1000), 0);
                // get setting bordersize lockscreen
                float lockedBorderSize = boderlightEngine.lockScreenBorderSize;
                // Border width blended from the lock-screen size to the unlocked size. Example: 10
                // locked, 20 unlocked and fade 0.5 give 15.
                float fadedBorderSize = lockedBorderSize + (boderlightEngine.borderSize - lockedBorderSize) * boderlightEngine.getFadeProgress();
                // The OvershootInterpolator with its default tension passes 1 before settling: at
                // 500 ms it returns 1.125, giving 16.875 for a width of 15, and at 1000 ms it
                // returns exactly 1.
                float strokeWidth = new OvershootInterpolator().getInterpolation(growMillis / 1000.0f) * fadedBorderSize;

                // Clears every pixel to transparent, since the locked canvas is not assumed to
                // hold the previous frame.
                lockHardwareCanvas.drawColor(0, PorterDuff.Mode.CLEAR);


                // The image is drawn only when one is loaded and the ".enableimage" setting is
                // true.
                if (!(boderlightEngine.background == null || !boderlightEngine.prefs.getBoolean(getPackageName() + ".enableimage", false))) {
                    // Centers the bitmap on the portrait-sized area; the offsets go negative when
                    // the image is larger than the screen.
                    int imageLeft = (boderlightEngine.width - boderlightEngine.background.getWidth()) / 2;
                    int imageTop = (boderlightEngine.height - boderlightEngine.background.getHeight()) / 2;
                    // Locked saturation factor: 0 percent desaturation keeps 1, and 100 percent
                    // gives 0, which is grayscale.
                    float lockedSaturation = 1.0f - (boderlightEngine.lockedImageDesaturation / 100.0f);
                    // visibility
                    float lockedVisibility = boderlightEngine.lockedImageVisibility / 100.0f;
                    // Visibility as a 0..1 factor, blended from locked to unlocked by the fade.
                    float visibility = lockedVisibility + ((boderlightEngine.unlockedImageVisibility / 100.0f) - lockedVisibility) * boderlightEngine.getFadeProgress();
                    // setSaturation resets the whole matrix, so the scale concatenated next does
                    // not pile up across frames. Example: 50 locked, 0 unlocked and fade 0.5 give
                    // 0.5 + 0.5 * 0.5 = 0.75.
                    boderlightEngine.saturationMatrix.setSaturation(lockedSaturation + (1.0f - (boderlightEngine.unlockedImageDesaturation / 100.0f) - lockedSaturation) * boderlightEngine.getFadeProgress());
                    // Scales red, green and blue by the visibility factor but leaves alpha at 1,
                    // so lower visibility darkens the image toward black rather than fading it.
                    boderlightEngine.scaleMatrix.setScale(visibility, visibility, visibility, 1.0f);
                    boderlightEngine.saturationMatrix.postConcat(new ColorMatrix(boderlightEngine.scaleMatrix));
                    boderlightEngine.imagePaint.setColorFilter(new ColorMatrixColorFilter(boderlightEngine.saturationMatrix));
                    lockHardwareCanvas.drawBitmap(boderlightEngine.background, imageLeft, imageTop, boderlightEngine.imagePaint);


                    // When BlurImage throws, for example for radius 0, which the blur rejects, it
                    // returns the same bitmap. Otherwise its blurred copy becomes the stored
                    // image, so the next frame blurs the previous result again.
                    boderlightEngine.background = BlurImage(boderlightEngine.background);


                }
                // hieuh ung xoay gradien
                // Milliseconds per degree, (21 - cycleSpeed)^1.3. Example: cycleSpeed 10 gives
                // 11^1.3 ≈ 22.6, about 44 degrees per second; cycleSpeed 20 gives 1, about 1000
                // degrees per second.
                double millisPerDegree = Math.pow(21.0f - boderlightEngine.cycleSpeed, 1.3d);
                double angle = elapsedMillis / millisPerDegree;
                Matrix matrix2 = new Matrix();
                // Rotates the gradient about the portrait center; the angle grows without bound,
                // and only its value modulo 360 shows.
                matrix2.preRotate((float) angle, boderlightEngine.width / 2, boderlightEngine.height / 2);
                boderlightEngine.gradient.setLocalMatrix(matrix2);
                boderlightEngine.strokePaint.setStrokeWidth(strokeWidth);

                // A stroke width of 0 draws a one-pixel hairline, so near-zero widths skip the
                // stroke. The stroke is centered on the path, and the outside fill drawn next
                // covers its outer half.
                if (strokeWidth > 0.001f) {
                    lockHardwareCanvas.drawPath(boderlightEngine.borderPath, boderlightEngine.strokePaint);
                }

                // draw background ngoai vien
                lockHardwareCanvas.drawPath(boderlightEngine.invertedPath, boderlightEngine.fillPaint);
                boderlightEngine.surfaceHolder.getSurface().unlockCanvasAndPost(lockHardwareCanvas);
                // Reposting right after posting the canvas keeps frames coming with no fixed
                // delay; the loop stops once visible is false.
                boderlightEngine.handler.post(boderlightEngine.drawRunnable);



            }
        }

        // Traces the screen outline with rounded corners and an optional notch cutout
        private void buildBorderPath() {
            // Defaults are 70 px corner radii, an 80 px high notch, and notch corner radii of 20
            // px at the top and 0 px at the bottom.
            float radiustop = prefs.getInt(getPackageName() + ".radiustop", 70);
            float radiusbottom = prefs.getInt(getPackageName() + ".radiusbottom", 70);
            float notchHeight = prefs.getInt(getPackageName() + ".notchheight", 80);
            // The setting holds half the notch width, so it is doubled; the default 140 gives 280.
            float notchWidth = prefs.getInt(getPackageName() + ".notchwidth", 140) * 2;
            float notchradiustop = prefs.getInt(getPackageName() + ".notchradiustop", 20);
            float notchradiusbottom = prefs.getInt(getPackageName() + ".notchradiusbottom", 0);
            // The outline runs 1 px past each screen edge, so 2 is added to each dimension.
            float outlineWidth = this.width + 2;
            float outlineHeight = this.height + 2;
            // Straight length of the top edge between the top corners. Example: width 1080 and
            // radius 70 give 1082 - 140 = 942.
            float topRun = outlineWidth - (radiustop + radiustop);
            // Top-edge length on each side of the notch: with a 280 px notch, (942 - 280) / 2 =
            // 331.
            float sideRun = (topRun - notchWidth) / 2.0f;
            // Control-point offset for the notch's bottom corners. Fullness 25 with a 20 px radius
            // gives 0.75 * 20 = 15, fullness 100 gives 0, and with the default radius of 0 it is
            // always 0.
            float cornerControl = (1.0f - prefs.getInt(getPackageName() + ".notchfullnessbottom", 25) / 100.0f) * notchradiusbottom;
            this.borderPath = new Path();
            // Starts on the right edge at (width + 1, radiustop - 1), then curves up and left into
            // the top edge.
            this.borderPath.moveTo(outlineWidth - 1.0f, -1.0f + radiustop);
            this.borderPath.rQuadTo(0.0f, -radiustop, -radiustop, -radiustop);
            float bottomRun;
            // Landscape outlines have no notch, since drawFrame turns the canvas.
            if (!this.landscape && prefs.getBoolean(getPackageName() + ".enablenotch", false)) {
                // mo dau tran phan tren
                topRun = -sideRun + notchradiustop;
                // topRun is negative here, so this moves left by sideRun - notchradiustop to
                // where the notch's rounded top corner begins.
                this.borderPath.rLineTo(topRun, 0.0f);
                // Curves down and left by notchradiustop into the notch's right wall.
                this.borderPath.rQuadTo(-notchradiustop, 0.0f, -notchradiustop, notchradiustop);
                // tinh cao trong tran
                this.borderPath.rLineTo(0.0f, notchHeight - notchradiustop - notchradiusbottom);
                // After the wall, which leaves room for both notch radii, the bottom-right
                // notch corner uses control point (-cornerControl, notchradiusbottom -
                // cornerControl) and ends at (-notchradiusbottom, notchradiusbottom).
                // lam cung duong tron duoi tran
                this.borderPath.rQuadTo(-cornerControl, notchradiusbottom - cornerControl, -notchradiusbottom, notchradiusbottom);
                // Notch floor, shortened by one bottom radius at each end, then the mirrored
                // bottom-left corner.
                this.borderPath.rLineTo(-notchWidth + notchradiusbottom + notchradiusbottom, 0.0f);
                // lam duong cong duoi tran
                this.borderPath.rQuadTo(cornerControl - notchradiusbottom, -cornerControl, -notchradiusbottom, -notchradiusbottom);
                // Left notch wall back up, then the notch's rounded top-left corner back onto
                // the top edge.
                this.borderPath.rLineTo(0.0f, -notchHeight + notchradiustop + notchradiusbottom);
                this.borderPath.rQuadTo(0.0f, -notchradiustop, -notchradiustop, -notchradiustop);
                // Remaining top edge, the same length as the part before the notch.
                this.borderPath.rLineTo(topRun, 0.0f);
                // Top-left screen corner, then the left edge shortened by both corner radii.
                this.borderPath.rQuadTo(-radiustop, 0.0f, -radiustop, radiustop);
                outlineHeight -= radiustop + radiusbottom;
                this.borderPath.rLineTo(0.0f, outlineHeight);
                // Bottom-left corner, bottom edge, bottom-right corner, then the right edge
                // back up to the starting point.
                this.borderPath.rQuadTo(0.0f, radiusbottom, radiusbottom, radiusbottom);
                this.borderPath.rLineTo(outlineWidth - (radiusbottom + radiusbottom), 0.0f);
                this.borderPath.rQuadTo(radiusbottom, 0.0f, radiusbottom, -radiusbottom);
                this.borderPath.rLineTo(0.0f, -outlineHeight);
                this.borderPath.close();
                this.invertedPath = new Path(this.borderPath);
                this.invertedPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                return;
            } else {
                // bottomRun is the bottom edge length before its corners are taken off; with no
                // notch it is the whole outlineWidth.
                bottomRun = outlineWidth;
            }
            // With no notch, topRun is still the full top length, so this traces the top edge,
            // top-left corner, left edge, bottom corners and right edge, then closes the
            // outline. The notch branch has returned with its own closed outline.
            this.borderPath.rLineTo(-topRun, 0.0f);
            this.borderPath.rQuadTo(-radiustop, 0.0f, -radiustop, radiustop);
            float edgeLength = outlineHeight - (radiustop + radiusbottom);
            this.borderPath.rLineTo(0.0f, edgeLength);
            this.borderPath.rQuadTo(0.0f, radiusbottom, radiusbottom, radiusbottom);
            this.borderPath.rLineTo(bottomRun - (radiusbottom + radiusbottom), 0.0f);
            this.borderPath.rQuadTo(radiusbottom, 0.0f, radiusbottom, -radiusbottom);
            this.borderPath.rLineTo(0.0f, -edgeLength);
            this.borderPath.close();
            // Rebuilt after every outline change so the outside fill follows the current
            // outline.
            this.invertedPath = new Path(this.borderPath);
            this.invertedPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Decodes pbg.png from the app's files directory into background, or sets background to
         * null when the file is absent. It runs as a handler task, so it never overlaps a frame.
         */
        public void loadBackground(BorderlightEngine boderlightEngine) {
            Context applicationContext = Wallpaper_BorderlightWallpaperService.this.getApplicationContext();
            if (new File(String.valueOf(applicationContext.getFilesDir()) + File.separator + "pbg.png").exists()) {
                boderlightEngine.background = BitmapFactory.decodeFile(applicationContext.getFilesDir() + File.separator + "pbg.png");
            } else {
                boderlightEngine.background = null;
            }

        }

        /**
         * Returns 0 while locked, and 1 when the wallpaper was shown already unlocked. Otherwise
         * it ramps from 0 to 1 over 500 ms after the last unlock, or over 120 ms when that unlock
         * came less than 200 ms after becoming visible. Example: 250 ms after a normal unlock
         * gives 0.5.
         */
        private float getFadeProgress() {
            if (keyguardLocked) {
                return 0.0f;
            }
            if (!keyguardAtShow) {
                return 1.0f;
            }
            float f = 500.0f;
            if (unlockTime - lastVisibleTime < 200000000L) {
                f = 120.0f;
            }
            // Whole milliseconds, because the long division truncates before the float division.
            float elapsed = (System.nanoTime() - unlockTime) / 1000000L;
            return Math.min(1.0f, elapsed / f);
        }

        /**
         * Marks locked while the keyguard restricts input; on the first check after it stops,
         * records the unlock time that starts the fade.
         */
        @SuppressLint({"WrongConstant"})
        private void updateKeyguardState() {
            if (((KeyguardManager) Wallpaper_BorderlightWallpaperService.this.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                keyguardLocked = true;
            } else if (keyguardLocked) {
                keyguardLocked = false;
                unlockTime = System.nanoTime();
            }
        }

        /**
         * Registers a receiver and the preference listener, then loads every setting into fields;
         * each key is the package name plus a suffix.
         */
        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The receiver gets only broadcasts whose action is the package name; onDestroy
            // unregisters it.
            IntentFilter filterHidden = new IntentFilter(getPackageName());
            this.mVideoVoiceControlReceiver = new VideoVoiceControlReceiver();
            registerReceiver(this.mVideoVoiceControlReceiver, filterHidden);
            new bcheckedchange();
            this.surfaceHolder = surfaceHolder;

            // khai bao duong dan cho preferences
            this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            // Kept in a field because SharedPreferences holds registered listeners only weakly,
            // and a listener referenced nowhere else could be collected and stop firing.
            this.preferencesListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
                    // Outline settings rebuild both paths, which take effect on the next frame.
                    if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".enablenotch") || str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".radiustop") || str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".radiusbottom") || str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".notchwidth") || str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".notchheight") || str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".notchradiustop") || str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".notchradiusbottom") || str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".notchfullnessbottom")) {
                        synchronized (this) {
                            buildBorderPath();
                        }
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".hasnewimage") && BorderlightEngine.this.prefs.getBoolean(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".hasnewimage", false)) {
                        // Clearing the flag makes the next write of true a change again, so the
                        // listener fires again. It is cleared on a later handler turn, once every
                        // engine's listener has seen it true; the load is queued after any
                        // pending one is removed.
                        BorderlightEngine.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BorderlightEngine.this.prefs.edit().putBoolean(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".hasnewimage", false).apply();
                            }
                        });
                        BorderlightEngine.this.handler.removeCallbacks(loadRunnable);
                        BorderlightEngine.this.handler.post(loadRunnable);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagevisibilitylocked")) {
                        // Plain value settings are only stored; drawFrame reads them every frame.
                        BorderlightEngine.this.lockedImageVisibility = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagevisibilitylocked", 50);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagevisibilityunlocked")) {
                        BorderlightEngine.this.unlockedImageVisibility = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagevisibilityunlocked", 50);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".bordersize")) {
                        BorderlightEngine.this.borderSize = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".bordersize", 20);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".bordersizelockscreen")) {
                        BorderlightEngine.this.lockScreenBorderSize = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".bordersizelockscreen", 20);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagedesaturationlocked")) {
                        BorderlightEngine.this.lockedImageDesaturation = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagedesaturationlocked", 50);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagedesaturationunlocked")) {
                        BorderlightEngine.this.unlockedImageDesaturation = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagedesaturationunlocked", 50);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".cyclespeed")) {
                        BorderlightEngine.this.cycleSpeed = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".cyclespeed", 10);
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.1")) {
                        // Color changes rebuild the gradient; its rotation matrix is set again on
                        // the next frame.
                        BorderlightEngine.this.firstColor = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.1", Color.parseColor("#00000000"));
                        BorderlightEngine.this.updateGradient();
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.2")) {
                        BorderlightEngine.this.secondColor = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.2", Color.parseColor("#ff7373"));
                        BorderlightEngine.this.updateGradient();
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.3")) {
                        BorderlightEngine.this.thirdColor = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.3", Color.parseColor("#4141d8"));
                        BorderlightEngine.this.updateGradient();
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.4")) {
                        BorderlightEngine.this.fourthColor = sharedPreferences.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.4", Color.parseColor("#ff4cff"));
                        BorderlightEngine.this.updateGradient();
                    } else if (str.equals(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".blur")) {
                        // A new blur radius reloads the image from file, so blurring starts again
                        // from the unblurred picture.
                        blurRadius = sharedPreferences.getInt(getPackageName() + ".blur", 0);
                        handler.removeCallbacks(loadRunnable);
                        handler.post(loadRunnable);
                    }
                }
            };
            this.prefs.registerOnSharedPreferenceChangeListener(this.preferencesListener);
            this.lockedImageVisibility = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagevisibilitylocked", 50);
            this.unlockedImageVisibility = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagevisibilityunlocked", 50);
            this.borderSize = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".bordersize", 20);
            this.lockScreenBorderSize = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".bordersizelockscreen", 20);

            this.lockedImageDesaturation = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagedesaturationlocked", 0);
            this.unlockedImageDesaturation = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".imagedesaturationunlocked", 0);

            this.cycleSpeed = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".cyclespeed", 10);
            this.firstColor = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.1", Color.parseColor("#00000000"));
            this.secondColor = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.2", Color.parseColor("#ff7373"));
            this.thirdColor = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.3", Color.parseColor("#4141d8"));
            this.fourthColor = this.prefs.getInt(Wallpaper_BorderlightWallpaperService.this.getPackageName() + ".color.4", Color.parseColor("#ff4cff"));
            blurRadius = this.prefs.getInt(getPackageName() + ".blur", 0);
        }

        /**
         * Reports wallpaper colors taken from a fixed drawable, not from what is drawn.
         */
        @Override
        @SuppressLint("NewApi")
        public final WallpaperColors onComputeColors() {
            return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_tranperent_bg));
        }

        /**
         * Stores the portrait-oriented size and orientation, then creates the paints, color
         * matrices, gradient and paths that drawFrame needs. The order matters because
         * updateGradient needs strokePaint and the size. It also queues an image load.
         */
        @Override
        public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            // get properties of phone orientation landscape
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Width and height are swapped so the paths stay in portrait terms while
                // drawFrame rotates the canvas.
                this.width = height;
                this.height = width;
                this.landscape = true;


            } else {
                this.width = width;
                this.height = height;
                this.landscape = false;


            }
            // This black fill is painted over everything outside the outline.
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setColor(Color.parseColor("#000000"));
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            // Once updateGradient sets a shader, the shader supplies the stroke colors.
            this.strokePaint.setColor(Color.parseColor("#ff7373"));
            this.imagePaint = new Paint();
            this.imagePaint.setColor(Color.parseColor("#4141d8"));
            // Both start as identity matrices; drawFrame rewrites them and sets a new filter each
            // frame.
            this.saturationMatrix = new ColorMatrix();
            this.scaleMatrix = new ColorMatrix();
            this.saturationMatrix.postConcat(this.scaleMatrix);
            this.colorFilter = new ColorMatrixColorFilter(this.saturationMatrix);
            this.imagePaint.setColorFilter(this.colorFilter);
            updateGradient();
            buildBorderPath();
            this.handler.post(this.loadRunnable);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
        }

        /**
         * Showing the wallpaper records the time and lock state and starts the draw loop; hiding
         * it removes the queued frame.
         */
        @Override
        public final void onVisibilityChanged(boolean visible) {
            Log.d("s\u1ea3ggrgrg", "onVisibilityChanged()+");
            this.visible = visible;
            if (this.visible) {
                this.lastVisibleTime = System.nanoTime();
                updateKeyguardState();
                // Remembered so that getFadeProgress jumps straight to the unlocked values unless
                // the wallpaper was shown on the lock screen.
                this.keyguardAtShow = this.keyguardLocked;
                if (this.keyguardAtShow) {
                    this.unlockTime = 0;
                }
                this.handler.post(this.drawRunnable);
                return;
            }
            this.handler.removeCallbacks(this.drawRunnable);
        }

        /**
         * Handles the package-name broadcasts registered in onCreate and reads their "action"
         * extra, which defaults to -1.
         */
        class VideoVoiceControlReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                int intExtra = intent.getIntExtra("action", -1);
                if (intExtra == 257) {
                }
                if (intExtra == 258) {
                }
            }
        }

        /**
         * Unregisters the receiver and the preference listener from onCreate before the engine is
         * torn down.
         */
        @Override
        public final void onDestroy() {
            Wallpaper_BorderlightWallpaperService.this.unregisterReceiver(this.mVideoVoiceControlReceiver);
            this.prefs.unregisterOnSharedPreferenceChangeListener(this.preferencesListener);
            super.onDestroy();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
        }

        private SurfaceHolder surfaceHolder;
        private BroadcastReceiver mVideoVoiceControlReceiver;
    }

    /**
     * Each call returns a separate engine with its own handler, paths and settings; engines share
     * only blurRadius and lockHardwareCanvas.
     */
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new BorderlightEngine();
    }

    /**
     * Clears the current wallpaper, then after 500 ms opens the system screen for setting this
     * live wallpaper. An IOException from clearing is printed, and a missing screen is ignored.
     * The Handler binds to the calling thread's looper, so the caller must be on a looper thread.
     */
    public void setToWallPaper(final Context context) {
        try {
            context.clearWallpaper();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(context, Wallpaper_BorderlightWallpaperService.class));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }, 500L);
    }


    /**
     * Blurs with RenderScript's intrinsic Gaussian blur at radius blurRadius into a new ARGB_8888
     * bitmap of the same size. Any exception returns the input bitmap unchanged, including the one
     * setRadius throws for a radius outside (0, 25].
     */
    @SuppressLint({"NewApi"})
    public Bitmap BlurImage(Bitmap bitmap) {
        RenderScript renderScript = null;
        try {
            renderScript = RenderScript.create(getApplicationContext());
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setRadius(blurRadius);
            blur.setInput(input);
            System.gc();
            final Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation output = Allocation.createFromBitmap(renderScript, blurred);
            // Runs the blur from the input allocation into the output allocation; copyTo then
            // moves the result into blurred, and destroying the context releases it.
            blur.forEach(output);
            output.copyTo(blurred);
            renderScript.destroy();
            return blurred;
        } catch (Exception e) {
            // A context made before the failure is released here as well.
            if (renderScript != null) {
                renderScript.destroy();
            }
            return bitmap;
        }
    }
}
