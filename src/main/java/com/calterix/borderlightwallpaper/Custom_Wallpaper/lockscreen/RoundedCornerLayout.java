package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.calterix.borderlightwallpaper.R;

/**
 * Frame layout that paints its children, then covers the four corners outside a rounded rectangle
 * with a solid color at the set opacity.
 */
public class RoundedCornerLayout extends FrameLayout {
    /**
     * Drawn at six times this value, so a radius of 10 gives 60 pixel corners.
     */
    private float cornerRadius; //Corner radius, scaled by 6 when drawn
    /**
     * Opacity is the 0 to 255 alpha passed to saveLayerAlpha; color is the ARGB fill of the
     * corners.
     */
    private int opacity, color;
    private String tag = RoundedCornerLayout.class.getName();
    private Bitmap maskBitmap; //Bitmap drawn over content
    private Paint bitmapPaint; //Define the brush to draw the mask bitmap

    public RoundedCornerLayout(Context context) {
        super(context);
    }

    @SuppressLint("ResourceType")
    public RoundedCornerLayout(Context context, float radius, int color, int opcaity ) {
        // The radius, color and opacity are taken from the arguments and are not read from
        // attributes.
        super(context, null, 0, R.style.OverlayDialog);
        this.cornerRadius = radius;
        this.color = color;
        this.opacity = opcaity;
        initialize();
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();

    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Takes effect on the next draw; no invalidate is requested here.
     */
    public void setOpacity (int opacity) {
        this.opacity = opacity;
    }
    public void setColor (int color) {
        this.color = color;

    }

    public void setCornerRadius (float radius) {
        this.cornerRadius = radius;
    }

    //Shared setup for all constructors that draw the mask
    private void initialize() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setWillNotDraw(false); //Ensure ondraw is called
    }

    @Override
    @SuppressLint("WrongConstant")
    public void draw(Canvas canvas) {
        Log.i("draw", "draw: ");
        // Children are drawn first so the corner mask ends up on top of them.
        super.draw(canvas);

        int ncanvasW = canvas.getWidth();
        int ncanvasH = canvas.getHeight();
        //Define a bitmap with exactly the same dimensions as the canvas
        Bitmap targetBitmap = Bitmap.createBitmap(ncanvasW, ncanvasH, Bitmap.Config.ARGB_8888);
        //Define a canvas that draws into the bitmap
        Canvas bitmapCanvas = new Canvas(targetBitmap);
        //Define the brush used to draw the mask
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        // Fills the whole bitmap before the rounded rectangle is cleared, so only the corners keep
        // this color.
        brush.setColor(color); //This is the color of the mask.
        //Draw a filled rectangle using the previously defined brush and canvas
        bitmapCanvas.drawRect(0, 0, ncanvasW, ncanvasH, brush);
        //This is the key. Here we tell brush to clear the content drawn on the canvas
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //Define rectangle
        RectF rectF = new RectF(0, 0, ncanvasW, ncanvasH);
        //Clear a rounded rectangle from the mask, leaving only the four corners colored
        bitmapCanvas.drawRoundRect(rectF, 6 * cornerRadius, 6 * cornerRadius, brush);
        //The event drawn on the mask bitmap is stored in the global variable
        maskBitmap = targetBitmap;
        // Alpha applies to everything drawn until the restore below, which fades the mask to the
        // chosen opacity.
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), opacity,
                Canvas.ALL_SAVE_FLAG);

        //Draw the mask bitmap over the content
        canvas.drawBitmap(maskBitmap, 0f, 0f, bitmapPaint);
        canvas.restore();


    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
