package com.calterix.borderlightwallpaper;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Loads a Facebook native ad into a layout of the calling screen. The layout stays empty until
 * an ad has loaded, and the screen goes on either way.
 */
public class AdsManage {

    public static void fbNativeAds(final Context context, final LinearLayout layout) {
        final NativeAd nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                TextView title = new TextView(context);
                title.setText(nativeAd.getAdvertiserName());
                layout.removeAllViews();
                layout.addView(title);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
