// Stand-in for the Facebook Audience Network ad service, which no registry here serves.
// No ad ever loads: isAdLoaded() is false, show() shows nothing and no listener is called.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    public void loadAd() {
    }

    public String getAdvertiserName() {
        return null;
    }
}
