// Stand-in for the Google Mobile Ads SDK: a native ad's assets; a test serves its own.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public interface Image {
        Drawable getDrawable();
    }

    public interface MediaContent {
        /** Whether the media holds a video. */
        boolean c();

        VideoController getVideoController();
    }

    /** The headline. */
    public abstract String e();

    /** The body text. */
    public abstract String c();

    /** The call to action. */
    public abstract String d();

    /** The price. */
    public abstract String h();

    /** The store. */
    public abstract String k();

    /** The advertiser. */
    public abstract String b();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract MediaContent getMediaContent();

    /** Destroys the ad. */
    public abstract void a();
}
