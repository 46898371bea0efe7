// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written for this app: no ad is ever served.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** The assets of a native ad. The stand-in never loads one, so nothing here is ever instantiated. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
