// Stand-in for the Google Mobile Ads SDK: what a banner or native ad load reports.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
