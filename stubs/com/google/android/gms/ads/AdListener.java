// Stand-in for the Google Mobile Ads SDK: what a banner or native ad load reports.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad has loaded. */
    public void g() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
