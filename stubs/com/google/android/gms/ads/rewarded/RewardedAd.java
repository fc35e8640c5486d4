// Stand-in for the Google Mobile Ads SDK: a full-screen rewarded ad; showing it reports shown,
// the reward earned, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/**
 * Loads report at once on the calling thread, by MobileAds.fill alone, whereas the SDK fetches
 * over the network and calls back later.
 */
public class RewardedAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward(RewardedAd rewardedAd);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        if (MobileAds.fill) {
            loadCallback.onAdLoaded(new RewardedAd());
        } else {
            loadCallback.onAdFailedToLoad(MobileAds.noFill());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(this);
        callback.onAdDismissedFullScreenContent();
    }
}
