/*
 * Draws a live wallpaper: a color-cycling border traced along the screen outline (rounded corners
 * and an optional top notch), an optional centered background image and optional multi-line name
 * text, then paints everything outside the outline black. The engine draws a frame and then posts
 * itself again on a Handler, so frames repeat for as long as the wallpaper is visible, and it
 * stops when visibility is lost or the engine is destroyed. All geometry, colors, sizes and
 * toggles come from one private SharedPreferences file. A change listener rebuilds the outline,
 * reloads the image or refreshes the name when their keys change. onSurfaceChanged must run before
 * the first draw, because it creates the paints, the gradient, the preferences handle and the path
 * that draw uses.
 */
package com.calterix.borderlightwallpaper;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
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
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class EdgeWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Every engine gets its own instance fields, so the preview engine and the installed
        // engine keep separate timing and lock state.
        return new LightWallpaperEngine();
    }

    private class LightWallpaperEngine extends Engine {
        /**
         * Length of the border's grow-in animation. It is counted from showTime plus
         * ANIMATION_DELAY_MILLIS.
         */
        private static final int ANIMATION_MILLIS = 1000;
        private static final int ANIMATION_DELAY_MILLIS = 300;
        private static final int UNLOCK_ANIMATION_MILLIS = 500;
        /**
         * Used instead of UNLOCK_ANIMATION_MILLIS when the unlock came within 200 ms of the
         * wallpaper becoming visible.
         */
        private static final int UNLOCK_ANIMATION_FAST_MILLIS = 120;

        /**
         * draw() posts this same runnable again at its end, which forms the frame loop.
         * removeCallbacks on it is the only way the loop stops.
         */
        private Runnable drawWallpaper = new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                draw();
            }
        };

        /**
         * The no-argument constructor binds to the looper of the thread that creates the engine,
         * so every frame runs on that thread.
         */
        private Handler handler = new Handler();

        /**
         * Both fields hold System.nanoTime() values, not milliseconds. The code divides by
         * 1,000,000 wherever it needs milliseconds.
         */
        private long showTime = 0;
        private long unlockTime = 0;

        private SurfaceHolder holder;
        private boolean visible;
        private int surfaceWidth;
        private int surfaceHeight;
        private Paint blackFillPaint;
        private Paint borderPaint;
        private SharedPreferences prefs;
        private Path path;
        private Path invPath;
        /**
         * True in landscape. In that case surfaceWidth and surfaceHeight hold the swapped values,
         * so the path is always built in portrait coordinates.
         */
        private boolean rotated;
        private boolean locked;
        private boolean unlockedInstantly;
        /**
         * Shared by borderPaint and namepaint, so rotating its local matrix spins the colors of
         * the border and the name together.
         */
        private SweepGradient grad;
        private int Color1;
        private int Color2;
        private int Color3;
        private int Color4;
        private int Color5;
        private int Color6;
        private SharedPreferences.OnSharedPreferenceChangeListener listener;

        private Paint namepaint;
        private String nameStr;
        private ColorMatrix cm;
        private ColorMatrix darken;
        private ColorMatrixColorFilter colorFilter;
        private int size;
        private int font;
        private int name_color;
        private Paint imagePaint;
        private Bitmap backgroundImage;

        @Nullable
        @Override
        @RequiresApi(api = Build.VERSION_CODES.O_MR1)
        public WallpaperColors onComputeColors() {
            // Colors are taken from the bundled banner drawable, not from what is actually drawn
            // on screen.
            return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.banner));
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            this.holder = surfaceHolder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // Swapping width and height here pairs with the canvas rotation in draw(). Together
            // they let one portrait path serve both orientations.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                surfaceWidth = height;
                surfaceHeight = width;
                rotated = true;
            } else {
                surfaceWidth = width;
                surfaceHeight = height;
                rotated = false;
            }

            // Every surface change rebuilds all paints, the gradient and the listener from
            // scratch.
            blackFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            namepaint = new Paint();
            blackFillPaint.setStyle(Paint.Style.FILL);
            blackFillPaint.setColor(Color.BLACK);

            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);

            imagePaint = new Paint();
            imagePaint.setColor(Color.WHITE);
            // Both matrices start as identity, so the first filter leaves colors unchanged until
            // draw() sets real values.
            cm = new ColorMatrix();
            darken = new ColorMatrix();
            cm.postConcat(darken);
            colorFilter = new ColorMatrixColorFilter(cm);
            imagePaint.setColorFilter(colorFilter);

            prefs = getSharedPreferences("com.calterix.borderlightwallpaper", MODE_PRIVATE);
            // The listener from an earlier surface change is replaced, not kept alongside.
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
            listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                    // Any outline-geometry key rebuilds the path and its inverse.
                    if (s.equals("com.calterix.borderlightwallpaper.enablenotch") || s.equals("com.calterix.borderlightwallpaper.radiustop") || s.equals("com.calterix.borderlightwallpaper.radiusbottom") || s.equals("com.calterix.borderlightwallpaper.notchwidth") || s.equals("com.calterix.borderlightwallpaper.notchheight") || s.equals("com.calterix.borderlightwallpaper.notchradiustop") || s.equals("com.calterix.borderlightwallpaper.notchradiusbottom") || s.equals("com.calterix.borderlightwallpaper.notchfullnessbottom")) {
                        synchronized (this) {
                            makePath();
                        }
                    } else if (s.equals("com.calterix.borderlightwallpaper.hasnewimage")) {
                        if (prefs.getBoolean("com.calterix.borderlightwallpaper.hasnewimage", false)) {
                            // The flag is cleared on a later handler turn, once every engine's
                            // listener has seen it true. That write fires this listener again with
                            // the same key, but getBoolean then returns false, so the reload does
                            // not loop.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    prefs.edit().putBoolean("com.calterix.borderlightwallpaper.hasnewimage", false).apply();
                                }
                            });

                            updateBackgroundImage();
                        }
                    } else if (s.equals("com.calterix.borderlightwallpaper.enablename")) {
                        makename();
                    }
                }
            };

            // Six border colors with fixed defaults. A missing key falls back to its default
            // without writing it back.
            Color1 = prefs.getInt("com.calterix.borderlightwallpaper.bordercolor1", Color.BLUE);
            Color2 = prefs.getInt("com.calterix.borderlightwallpaper.bordercolor2", Color.RED);
            Color3 = prefs.getInt("com.calterix.borderlightwallpaper.bordercolor3", Color.GREEN);
            Color4 = prefs.getInt("com.calterix.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            Color5 = prefs.getInt("com.calterix.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
            Color6 = prefs.getInt("com.calterix.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
            // The sweep is centered on the surface. A null positions array spreads the six colors
            // evenly around the circle, about 60 degrees each.
            grad = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2,
                   new int[] {Color1,Color2,Color3,Color4,Color5,Color6}
                    , null);
            borderPaint.setShader(grad);
            namepaint.setTextAlign(Paint.Align.CENTER);
            namepaint.setShader(grad);
            namepaint.setColor(Color.WHITE);

            prefs.registerOnSharedPreferenceChangeListener(listener);

            // makePath reads surfaceWidth and surfaceHeight, so it has to run after they are
            // assigned above.
            makePath();
            updateBackgroundImage();

            makename();
        }
        /**
         * Reads the name text, size and font index. Indices 1 to 12 pick a bundled asset font, and
         * any other value falls back to the same font as 12. The text size is size × 0.6 in dp,
         * turned into pixels by namesize: the default 80 gives 48 dp, or 144 px at density 3.
         */
        private void makename(){
            size = prefs.getInt("com.calterix.borderlightwallpaper.namesize", 80);
            nameStr = prefs.getString("com.calterix.borderlightwallpaper.name", "Edge");
            font = prefs.getInt("com.calterix.borderlightwallpaper.fonttype", 1);
            if(font == 1){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "A HandMade Font.otf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 2){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "A Sweet Melody My Lady.ttf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 3){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "abaddon.TTF"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 4){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_inline.otf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 5){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_lights.otf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 6){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adore You.ttf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 7){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adventure Hollow.otf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 8){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "AfterWork.ttf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 9){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Akodia.ttf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 10){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "SAMARN_.TTF"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 11){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "OldLondon.ttf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else if(font == 12){
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }else{
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
                namepaint.setTextSize(namesize((float) (size * 0.6)));
            }
        }
        /**
         * Builds one closed outline: it starts on the right edge just below the top-right corner,
         * runs left along the top (dipping down into the notch when enabled), down the left side,
         * right along the bottom and back up the right side. Each corner is a quadratic curve
         * whose control point sits at the sharp corner.
         */
        private void makePath() {
            float radiusTop = prefs.getInt("com.calterix.borderlightwallpaper.radiustop", 0);
            float radiusBottom = prefs.getInt("com.calterix.borderlightwallpaper.radiusbottom", 0);
            float notchHeight = prefs.getInt("com.calterix.borderlightwallpaper.notchheight", 0);
            // The stored notch width is doubled, so the preference holds half the notch width.
            float notchWidth = prefs.getInt("com.calterix.borderlightwallpaper.notchwidth", 0) * 2;
            float notchRadiusTop = prefs.getInt("com.calterix.borderlightwallpaper.notchradiustop", 0);
            float notchRadiusBottom = prefs.getInt("com.calterix.borderlightwallpaper.notchradiusbottom", 0);

            // the path extends one pixel past each screen edge
            float left = -1;
            float top = -1;
            float right = surfaceWidth + 1;
            float bottom = surfaceHeight + 1;

            // The length of each straight top run on either side of the notch. Example: width 1080
            // gives right − left = 1082; with radiusTop 40 and notchWidth 200, the result is
            // (1082 − 80 − 200) / 2 = 401.
            float topRunLength = (right - left - radiusTop - radiusTop - notchWidth) / 2;

            // The 0–100 preference becomes 0–1. cornerCurveWeight moves the notch-bottom control
            // point: at fullness 0 it sits on the horizontal side, at 100 on the vertical side,
            // and at 50 it lies on the chord, so the corner becomes a straight diagonal.
            float fullnessBottom = (float) prefs.getInt("com.calterix.borderlightwallpaper.notchfullnessbottom", 0) / 100;
            float cornerCurveWeight = 1 - fullnessBottom;

            path = new Path();
            path.moveTo(right, top + radiusTop);
            path.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);

            // if not in landscape mode, and the notch preference is true, draw notch on the path
            if (rotated || !prefs.getBoolean("com.calterix.borderlightwallpaper.enablenotch", false)) {
                // Without a notch, the top edge is one straight run between the two top corners.
                path.rLineTo(-(right - left - radiusTop - radiusTop), 0);
            } else {
                // Straight run up to the notch, a rounded corner going down, the notch's left
                // wall, its bottom corner, floor and bottom corner, the right wall, and a rounded
                // corner back up onto the top edge.
                path.rLineTo(-topRunLength + notchRadiusTop, 0);
                path.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
                path.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);
                path.rQuadTo(-notchRadiusBottom * cornerCurveWeight, notchRadiusBottom - notchRadiusBottom * cornerCurveWeight, -notchRadiusBottom, notchRadiusBottom);
                path.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
                path.rQuadTo(notchRadiusBottom * cornerCurveWeight - notchRadiusBottom, -notchRadiusBottom * cornerCurveWeight, -notchRadiusBottom, -notchRadiusBottom);
                path.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
                path.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
                path.rLineTo(-topRunLength + notchRadiusTop, 0);
            }
            // The top-left corner, then straight down the left edge to where the bottom corner
            // begins.
            path.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
            path.rLineTo(0, bottom - top - radiusTop - radiusBottom);
            path.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
            path.rLineTo(right - left - radiusBottom - radiusBottom, 0);
            path.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
            path.rLineTo(0, -bottom + top + radiusBottom + radiusTop);
            path.close();

            // The inverse copy covers everything outside the outline. draw() fills it black to
            // hide whatever spills past the border.
            invPath = new Path(path);
            invPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        private void draw() {
            // When not visible, nothing is drawn and the runnable is not posted again.
            if (visible) {
                updateLockState();
                // lockHardwareCanvas needs API 23, which is why draw() and the runnable carry the
                // M annotation.
                Canvas canvas = holder.getSurface().lockHardwareCanvas();

                if (rotated) { // canvas is always portrait, so rotate it if landscape
                    Matrix matrix = new Matrix();
                    // Rotating by −90 and shifting by surfaceWidth maps a portrait point (x, y) to
                    // (y, surfaceWidth − x), which fits the landscape canvas whose height equals
                    // surfaceWidth.
                    matrix.preRotate(-90);
                    matrix.postTranslate(0, surfaceWidth);
                    canvas.setMatrix(matrix);
                }

                // Milliseconds since the animation start. It stays negative for the first 300 ms
                // after becoming visible; at 800 ms after showTime it is 500.
                int delay = (int) ((System.nanoTime() - (showTime + ANIMATION_DELAY_MILLIS * 1000000L)) / 1000000);
                // The border width moves from the lock-screen size to the home size as the unlock
                // progresses.
                float borderSize = lerp(prefs.getInt("com.calterix.borderlightwallpaper.bordersizelockscreen", 20),
                        prefs.getInt("com.calterix.borderlightwallpaper.bordersize", 20),
                        unlockProgress());
                // The delay is clamped to 0..1000 ms and scaled to 0..1. The overshoot curve
                // briefly pushes the width past borderSize before it settles at the full size
                // after one second.
                float animationSize = borderSize * new OvershootInterpolator().getInterpolation(Math.min(Math.max(delay, 0), ANIMATION_MILLIS) / (float) ANIMATION_MILLIS);

                // The surface keeps its old contents, so every frame starts by clearing it to
                // transparent.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                if (backgroundImage != null && prefs.getBoolean("com.calterix.borderlightwallpaper.enableimage", false)) {
                    // The bitmap is drawn at its own size, centered on the portrait surface.
                    float imageLeft = (surfaceWidth - backgroundImage.getWidth()) / 2;
                    float imageTop = (surfaceHeight - backgroundImage.getHeight()) / 2;
                    // Percent preferences become saturation factors: 50 gives 0.5 and 100 gives 0,
                    // which is fully gray.
                    float desaturationLocked = 1 - (float) prefs.getInt("com.calterix.borderlightwallpaper.imagedesaturationlocked", 50) / 100;
                    float desaturationUnlocked = 1 - (float) prefs.getInt("com.calterix.borderlightwallpaper.imagedesaturationunlocked", 50) / 100;
                    float visibilityLocked = (float) prefs.getInt("com.calterix.borderlightwallpaper.imagevisibilitylocked", 50) / 100;
                    float visibilityUnlocked = (float) prefs.getInt("com.calterix.borderlightwallpaper.imagevisibilityunlocked", 50) / 100;
                    float desaturation = lerp(desaturationLocked, desaturationUnlocked, unlockProgress());
                    float visibility = lerp(visibilityLocked, visibilityUnlocked, unlockProgress());

                    // setSaturation rewrites all of cm each frame, so the darken matrix
                    // concatenated after it does not build up from frame to frame.
                    cm.setSaturation(desaturation);
                    // Scales red, green and blue by visibility and leaves alpha unchanged.
                    darken.setScale(visibility, visibility, visibility, 1);
                    cm.postConcat(new ColorMatrix(darken));

                    imagePaint.setColorFilter(new ColorMatrixColorFilter(cm));

                    canvas.drawBitmap(backgroundImage, imageLeft, imageTop, imagePaint);
                }

                // A higher cycle speed gives a smaller divisor. The preference 10 gives 11^1.3 ≈
                // 22.6, about 44 degrees per second. The preference 20 gives 1, which is 1000
                // degrees per second.
                double colorFactor = (21f - prefs.getInt("com.calterix.borderlightwallpaper.cyclespeed", 10));
                double speed = Math.pow(colorFactor, 1.3);
                Matrix matrix = new Matrix();
                // The gradient turns about the same center it was created with, so the colors
                // circle in place.
                matrix.preRotate((float) ((double) delay / speed), surfaceWidth / 2, surfaceHeight / 2);
                    grad.setLocalMatrix(matrix);
                    borderPaint.setStrokeWidth(animationSize);
                    int xPos = (canvas.getWidth() / 2);
                    // This baseline puts the first text line's vertical center at the middle of
                    // the canvas.
                    int yPos = (int) ((canvas.getHeight() / 2) - ((namepaint.descent() + namepaint.ascent()) / 2)) ;
                    // Skipped while the width is near zero, which covers the delay period, when
                    // the interpolated width is 0.
                    if (animationSize > 0.001f)
                        canvas.drawPath(path, borderPaint);
                    // Re-reads the name preferences every frame, so changes to the text, size or
                    // font show up even though the listener only watches enablename.
                    makename();
                    namepaint.setStrokeWidth(animationSize);
                    if(prefs.getBoolean("com.calterix.borderlightwallpaper.enablename", false)){
                        // Each line is drawn one line height (−ascent + descent) below the
                        // previous one, so only the first line is centered and later lines extend
                        // downward.
                        String nameData[] = nameStr.split("\n");
                        for (String line: nameData) {
                            canvas.drawText(line, xPos, yPos, namepaint);
                            yPos += -namepaint.ascent() + namepaint.descent();
                        }
                    }

                // fill everything outside the path with black
                canvas.drawPath(invPath, blackFillPaint);

                // The black inverse fill is drawn last, so it also covers image or text pixels
                // outside the outline.
                holder.getSurface().unlockCanvasAndPost(canvas);

                // The next frame is queued at once, with no delay, so redraws run back to back on
                // the handler thread.
                handler.post(drawWallpaper);
            }
        }
        private void updateBackgroundImage() {
            // draw() skips the image while this is null.
            backgroundImage = new ImageProvider().getImage(getApplicationContext());
        }
        /**
         * Converts dp to pixels with the display density and truncates toward zero.
         */
        public int namesize(float dp) {
            float scale = getResources().getDisplayMetrics().density;
            return (int) (dp * scale);
        }
        /**
         * Returns 0 while locked and 1 when unlockedInstantly is set. Otherwise it ramps linearly
         * over 500 ms, or over 120 ms when unlockTime came within 200,000,000 ns of showTime.
         * Example: 60 ms after a normal unlock gives 0.12.
         */
        private float unlockProgress() {

            if (locked)
                return 0;
            else if (unlockedInstantly)
                return 1;
            else
                return unlockTime - showTime < 200000000L
                        ? Math.min(1, ((System.nanoTime() - unlockTime) / 1000000) / (float) UNLOCK_ANIMATION_FAST_MILLIS)
                        : Math.min(1, ((System.nanoTime() - unlockTime) / 1000000) / (float) UNLOCK_ANIMATION_MILLIS);
        }

        /**
         * Records the unlock moment only on the change from locked to unlocked, so later calls
         * while unlocked keep the original unlockTime.
         */
        private void updateLockState() {

            KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            boolean isKeyguardVisible = keyguardManager.inKeyguardRestrictedInputMode();

            if (isKeyguardVisible) {
                locked = true;
            } else if (locked) {
                locked = false;
                unlockTime = System.nanoTime();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Resetting showTime replays the border grow-in every time the wallpaper becomes
                // visible again.
                showTime = System.nanoTime();
                updateLockState();
                // Shown already unlocked, the border takes its unlocked size at once; shown on the
                // lock screen, it grows when the user unlocks.
                unlockedInstantly = !locked;

                if (unlockedInstantly)
                    unlockTime = 0;

                // Starts the frame loop. draw() keeps it going by posting again.
                handler.post(drawWallpaper);
            } else {
                // Removing the pending post ends the loop, because draw() is the only place that
                // re-posts.
                handler.removeCallbacks(drawWallpaper);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops any queued frame so no draw runs on a destroyed engine's surface.
            handler.removeCallbacks(drawWallpaper);
            getSharedPreferences("com.calterix.borderlightwallpaper", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listener);
        }

        /**
         * Linear blend: t = 0 gives a and t = 1 gives b. For example, 20 and 40 at t = 0.5 give
         * 30.
         */
        private float lerp(float a, float b, float t) {
            return a + t * (b - a);
        }
    }
}
