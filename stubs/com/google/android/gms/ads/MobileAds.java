// Stand-in for the Google Mobile Ads SDK: no ad server here, so every load answers no-fill
// unless a test's own call sets fill (and, for a native ad, the ad to serve).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class MobileAds {
    /** Set only by tests: loads fill instead of answering no-fill. */
    public static boolean fill = false;
    /** Set only by tests: the native ad that a filled native load hands on. */
    public static NativeAd nativeAdToServe = null;

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object status);
    }

    /** No mediation adapters here, so there is no status to report. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This stub calls at once with null, whereas the SDK later passes an InitializationStatus.
        listener.onInitializationComplete(null);
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
