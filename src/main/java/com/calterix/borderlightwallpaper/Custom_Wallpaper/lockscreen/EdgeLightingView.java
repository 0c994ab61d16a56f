/*
 * Draws an animated light border around the view's edge, driven by a ValueAnimator that the caller
 * supplies. The constructor registers this view as the animator's update listener. startAnimation
 * then loads colors, speed, radius and thickness from AppPrefrences, using the music keys when
 * testMusic or playMusic is set and the edge keys otherwise, sets duration and repeat count
 * through updateAnimatorSettings, and starts the animator. On each frame, onAnimationUpdate either
 * rebuilds a moving LinearGradient that onDraw strokes as rounded rectangles (lighting type 1), or
 * restyles a GradientDrawable background stroke with a cycling or fading color.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils.AppPrefrences;
import com.calterix.borderlightwallpaper.Custom_Wallpaper.Utils.ScreenDisplay;
import com.calterix.borderlightwallpaper.R;

public class EdgeLightingView extends View implements ValueAnimator.AnimatorUpdateListener {


    /**
     * Because it is static, all instances share it; onAnimationUpdate replaces it with a new array
     * before each use.
     */
    private static float[] hsvValues;
    private static final String TAG = "EdgeLightingView";
    private final GradientDrawable borderDrawable;
    private int time;
    private int speed;
    /**
     * Alpha for the border colors. Outside 0..255, setAlphaComponent throws, so the gradient
     * builders fall back to defaultColors and withAlpha keeps the color's own alpha.
     */
    private int alphaColor;
    float strokeWidth;
    int orientation;
    /**
     * After startAnimation, holds six times the stored radius preference; onDraw also derives from
     * it how many outer rectangles to draw.
     */
    private float cornerRadius;
    boolean mixedColor;
    private int lightingColor;
    private int lightingColor2;
    private AnimatorListenerAdapter animatorListener;
    ValueAnimator animator;
    Paint paint;
    private boolean isCommingContact = true;
    private boolean playMusic, testMusic, isComming;

    public void setIsCommingContact(boolean isCommingContact) {
        this.isCommingContact = isCommingContact;
    }

    public void setIsComming(boolean comming) {
        this.isComming = comming;
    }

    public void setPlayMusic(boolean playMusic) {
        this.playMusic = playMusic;
    }

    public void setTestMusic(boolean testMusic) {
        this.testMusic = testMusic;
    }

    public void setAlphaColor(int alphaColor) {
        this.alphaColor = alphaColor;
        invalidate();
    }

    /**
     * Speed and time both feed the duration and repeat count, so changing either recomputes them
     * at once; most other setters only request a redraw.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        updateAnimatorSettings();
    }

    public void setTime(int time) {
        this.time = time;
        updateAnimatorSettings();
    }

    public void setMixedColor(boolean mixedColor) {
        this.mixedColor = mixedColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setLightingColor(int lightingColor) {
        this.lightingColor = lightingColor;
        invalidate();
    }

    private int[] gradientColors;
    LinearGradient gradient;
    private Context context;
    SharedPreferences preferences;
    DisplayMetrics displayMetrics;
    AppPrefrences appPrefrences;
    private int borderWidth;
    private int lightingType;

    private int[] defaultColors;
    private float[] gradientPositions;
    Handler handler;

    /**
     * Builds four colors matched one to one with gradientPositions: the main color with the given
     * alpha at 0, 0.4 and 1.0, and the second color at fixed alpha 160 at 0.8, so a single band of
     * the second hue travels along the border.
     */
    private int[] createGradientColors(int alpha) {
        try {
            return new int[]{
                    ColorUtils.setAlphaComponent(this.lightingColor, alpha),
                    ColorUtils.setAlphaComponent(this.lightingColor, alpha),
                    ColorUtils.setAlphaComponent(this.lightingColor2, 160),
                    ColorUtils.setAlphaComponent(this.lightingColor, alpha)
            };
        } catch (IllegalArgumentException e) {
            return defaultColors;
        }
    }

    /**
     * Same layout as createGradientColors, but the band at 0.8 is black at alpha 130, giving a
     * dark gap moving through a single-color border.
     */
    private int[] createDarkGradientColors(int alpha) {
        try {
            return new int[]{
                    ColorUtils.setAlphaComponent(this.lightingColor, alpha),
                    ColorUtils.setAlphaComponent(this.lightingColor, alpha),
                    ColorUtils.setAlphaComponent(Color.BLACK, 130),
                    ColorUtils.setAlphaComponent(this.lightingColor, alpha),

            };
        } catch (IllegalArgumentException e) {
            return defaultColors;
        }

    }

    public EdgeLightingView(@NonNull Context context, AnimatorListenerAdapter animatorListener, ValueAnimator animator, boolean playMusic) {
        this(context, null, animatorListener, animator, playMusic);
    }


    /**
     * The boolean argument reaches startAnimation as its mixed flag after the playMusic field has
     * been cleared, so the first start reads the edge preferences. The animator must emit Float
     * values, because onAnimationUpdate casts them.
     */
    public EdgeLightingView(@NonNull Context context, @Nullable AttributeSet attrs, AnimatorListenerAdapter animatorListener, ValueAnimator animator, boolean playMusic) {
        super(context, attrs);
        this.context = context;

        appPrefrences = new AppPrefrences(this.context);

        defaultColors = new int[]{0xFFFFFF00, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF};
        gradientPositions = new float[]{0.0f, 0.4f, 0.8f, 1.0f};

        this.playMusic = false;
        this.testMusic = false;
        this.isComming = false;
        this.isCommingContact = false;
        this.animator = animator;
        this.animatorListener = animatorListener;
        paint = new Paint();
        orientation = 0;
        handler = new Handler();
        final int[] size = ScreenDisplay.getScreenSize(getContext());
        this.borderDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.background_border);
        displayMetrics = getResources().getDisplayMetrics();
        orientation = getResources().getConfiguration().orientation;
        setMeasuredDimension(size[0], size[1]);

        // Registered before startAnimation runs, so the first frame already reaches
        // onAnimationUpdate and the caller's listener.
        this.animator.addUpdateListener(this);
        this.animator.addListener(this.animatorListener);
        paint.setColor(0xff000000);
        paint.setAntiAlias(true);
        // STROKE makes drawRoundRect outline the view instead of filling it.
        paint.setStyle(Paint.Style.STROKE);

        startAnimation(playMusic);
    }

    public final void startAnimation(boolean mixed) {
        setVisibility(VISIBLE);

        if(testMusic || playMusic) {
            lightingColor = AppPrefrences.key_current_music_color(context);
            lightingColor2 = AppPrefrences.key_current_music_color_2(context);
            alphaColor = appPrefrences.key_current_music_opacity();
            speed = appPrefrences.key_current_music_speed();
            mixedColor = appPrefrences.key_current_music_mix_color();
            cornerRadius = appPrefrences.key_current_music_radius();
            lightingType = appPrefrences.key_current_music_lighting_type();

            if(lightingType == 1){
                strokeWidth = appPrefrences.key_current_music_thick();
            }else{
                // Non-gradient types fix strokeWidth at 1: their visible thickness comes from
                // borderWidth each frame, and strokeWidth only spaces onDraw's outer rectangles
                // half a pixel apart.
                strokeWidth = 1;
            }
        }else{
            if(isCommingContact){
                // Contact-triggered lighting reads its own stored color, falling back to blue when
                // none is saved.
                lightingColor = appPrefrences.preferences.getInt("key_current_edge_contact_color", 0xFF0000FF);
            }else {
                lightingColor = appPrefrences.key_edge_color1();
            }
            lightingColor2 = appPrefrences.key_edge_color2();

            alphaColor = appPrefrences.key_current_edge_alpha_color();
                speed = AppPrefrences.key_current_edge_speed(context);

            // The edge branch runs for 10000 ms in total; the music branch leaves time unchanged.
            time = 10000;
            mixedColor = appPrefrences.key_edge_mix_color();
            cornerRadius = appPrefrences.key_edge_radius_round();
            lightingType = appPrefrences.key_current_edge_lighting_type();

            if(lightingType == 1){
                strokeWidth = appPrefrences.key_current_edge_thick();
            }else{
                strokeWidth = 1;
            }
        }

        // For example, a stored radius of 5 becomes 30 px.
        cornerRadius*=6;

        if (mixed) {
            // A very long total time makes the animation effectively endless: with a 1500 ms cycle
            // it gives 40000 repeats. setTime already recomputes the settings, which is why the
            // else branch is needed.
            setTime(60000000);
        } else {
            updateAnimatorSettings();
        }
        animator.start();
    }

    private void updateAnimatorSettings() {
        Log.i("onDraw", "onDraw: qqbb" + time);
        int cycleMillis= 0;
        // The base cycle is 2000 ms for gradient lighting and 1000 ms otherwise, shortened by
        // speed. The absolute value keeps the duration positive: speed 1200 with base 1000 gives
        // -200, hence 200 ms.
        if(lightingType == 1){
            cycleMillis = 2000-speed;
        }
        else {
            cycleMillis = 1000-speed;
        }

        int absolute = Math.abs(cycleMillis);
        Log.i("onDraw", "onDraw: absss" + absolute);
        // Skipping zero values avoids dividing by zero and a zero-length cycle; in that case the
        // animator keeps its previous duration and repeat count.
        if (speed != 0 && cycleMillis != 0 && strokeWidth != 0) {
            // For example, time 10000 with a 1500 ms cycle gives 6 repeats; a time shorter than
            // one cycle still gets 1.
            int tempRepeat = time / (absolute);
            int curRepeat = tempRepeat > 0 ? tempRepeat : 1;
            animator.setDuration(absolute);
            // Music playback or an incoming event repeats forever; test mode caps it at 5
            // repeats.
            if (playMusic || isComming) {
                curRepeat = ValueAnimator.INFINITE;
            } else {
                if (testMusic) {
                    curRepeat = 5;
                }
            }

            animator.setRepeatCount(curRepeat);
            Log.i("onDraw", "onDraw: bb" + curRepeat);
            invalidate();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        if (lightingType == 1) {
            final float width = getWidth();
            final float height = getHeight();

            // Truncates the value to three decimals, e.g. 0.12345 becomes 0.123.
            final float value = (float) ((int) ((float)animation.getAnimatedValue()*1000))/1000;
            final float xOffset = width * value;
            final float yOffset = height * value;
            int[] gradientColors;
            if(mixedColor){
                gradientColors = createGradientColors(alphaColor);
            }else{
                Log.i("onDraw", "onDraw: onAnimationUpdate" + "  "+ alphaColor);
                gradientColors = createDarkGradientColors(alphaColor);
            }

            this.gradientColors = gradientColors;

            // Start and end both shift diagonally by the same fraction. With REPEAT tiling, the
            // pattern scrolls along the diagonal, and at value 1 it has moved exactly one gradient
            // length, matching value 0 for a seamless loop.
            gradient = new LinearGradient(xOffset, yOffset, width + xOffset, height + yOffset, gradientColors, gradientPositions, Shader.TileMode.REPEAT);

        } else {
            // Thickness is re-read from preferences on every frame, so a changed value appears
            // without a restart.
            if (testMusic || playMusic) {
                borderWidth = appPrefrences.key_current_music_thick();
            } else {
                borderWidth = appPrefrences.key_current_edge_thick();
            }
            int color;

            if (mixedColor) {
                hsvValues = new float[3];
                // Hue sweeps 0 to 300 degrees over one cycle at full saturation and brightness,
                // stopping at magenta rather than wrapping back to red.
                hsvValues[0] = animation.getAnimatedFraction() * 300;
                hsvValues[1] = 1;
                hsvValues[2] = 1;
                color = Color.HSVToColor(hsvValues);
            } else {
                // Fade the lighting color towards black as the animation progresses
                int blackColor = ContextCompat.getColor(context, R.color.black_75);
                // A linear blend per channel from lightingColor at fraction 0 to black_75 at
                // fraction 1; at 0.5 each channel is halfway between the two. Color.rgb drops
                // black_75's alpha, and withAlpha applies alphaColor afterwards.
                float fraction = animation.getAnimatedFraction();
                float inverse = 1.0f - fraction;
                color = Color.rgb((int) (Color.red(blackColor) * fraction + Color.red(lightingColor) * inverse),
                        (int) (Color.green(blackColor) * fraction + Color.green(lightingColor) * inverse),
                        (int) (Color.blue(lightingColor) * inverse + Color.blue(blackColor) * fraction));
            }
            this.borderDrawable.setStroke(borderWidth, withAlpha(color,alphaColor));
            this.borderDrawable.setShape(GradientDrawable.RECTANGLE);
            // Reassigned on every frame so the background picks up the new stroke color and width.
            setBackground(this.borderDrawable);
        }
        invalidate();
    }

    /**
     * Returns the color unchanged when alpha is outside 0..255, instead of letting the exception
     * stop the frame.
     */
    private static int withAlpha(final int color, final int alpha) {
        try {
            return ColorUtils.setAlphaComponent(color, alpha);
        } catch (IllegalArgumentException e) {
            return color;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            // Stopping the animator ends frame updates; the view stays hidden until startAnimation
            // makes it visible again.
            animator.cancel();
            setVisibility(GONE);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("onDraw", "onDraw: edge");
        if(lightingType == 1){
            // The gradient pass is drawn at 1.5 times the stroke width.
            paint.setStrokeWidth(strokeWidth*1.5f);
            paint.setShader(gradient);
        }
        RectF rect = new RectF();
        rect.set(0, 0, getMeasuredWidth(),
                getMeasuredHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        if(lightingType == 1) {
            // Resetting the shader makes the outer rectangles use the plain opaque black paint
            // from the constructor, at the base width.
            paint.setStrokeWidth(strokeWidth);
            paint.setShader(null);
        }

        float casStroke = strokeWidth/2;
        // For example, cornerRadius 30 gives 20, so 19 extra rectangles are drawn, the last one 19
        // half-strokes outside each edge; a cornerRadius below 3 adds none.
        int stroke = (int) (cornerRadius / 1.5f);

        // Draw extra outward rectangles to thicken the rounded border
        for (int i = 1; i < stroke; i++) {
            rect.set(-i * casStroke, -i * casStroke, getMeasuredWidth() + i * casStroke,
                    getMeasuredHeight() + i * casStroke);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

}
