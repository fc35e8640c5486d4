/*
 * Wraps a single NativeAdView in a public final field, fixing the reference once the wrapper is
 * constructed.
 */
package app.nativead;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds a {@link NativeAdView}.
 */
public final class NativeAdViewWrapper {
    public final NativeAdView nativeAdView;

    public NativeAdViewWrapper(NativeAdView nativeAdView) {
        super();
        this.nativeAdView = nativeAdView;
    }
}
