// Stand-in for the Google Mobile Ads SDK: a native ad's assets; a test serves its own.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * The SDK's class also declares other members, such as getImages, that are absent here.
 */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public interface Image {
        Drawable getDrawable();
    }

    public interface MediaContent {
        boolean hasVideoContent();

        VideoController getVideoController();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();
}
