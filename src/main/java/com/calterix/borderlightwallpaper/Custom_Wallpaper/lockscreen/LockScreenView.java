/*
 * A RelativeLayout subclass whose four constructors pass their arguments to the matching
 * superclass constructor, store the given context in mActivityContext and then call initView.
 * Shared setup in initView therefore runs whichever constructor the framework or calling code
 * uses.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper.lockscreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LockScreenView extends RelativeLayout {
    private Context mActivityContext = null;
    private View mLayoutView = null;

    public LockScreenView(Context context) {
        super(context);
        mActivityContext = context;

        initView();
    }
    public LockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivityContext = context;

        initView();
    }

    public LockScreenView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mActivityContext = context;

        initView();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21 onward, which the
     * TargetApi annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockScreenView(Context context, AttributeSet attrs, int defStyle, int defStyleRes){
        super(context, attrs, defStyle, defStyleRes);
        mActivityContext = context;

        initView();
    }

    private void initView(){

    }
}
