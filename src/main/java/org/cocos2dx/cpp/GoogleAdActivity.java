/*
 * Wraps the Google Mobile Ads SDK for one AppActivity: the constructor applies the SDK's global
 * request configuration, and banner, interstitial, rewarded and native ads each have their own
 * request and show methods. Each full-screen ad is cached in a field after it loads, and that
 * field is cleared once the ad is shown, dismissed or fails to show, so a new request is needed
 * before each later show. The banner keeps its own loaded and show flags. Showing or hiding it
 * passes a scale factor for the game view to callCPPScaleMyView. The native ad is loaded on demand
 * and handed to ExitGamePopup.
 */
package org.cocos2dx.cpp;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gamecrush.santafamilychristmasdecorationdressup.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class GoogleAdActivity {
    private AdView bannerAdView = null;
    /**
     * Set by the banner listener, true after a load and false after a failed load; it gates both
     * requestBannerAdGA and showBannerAdGA.
     */
    private boolean isBannerAdLoaded = false;
    /**
     * When false, a loaded banner stays hidden; both the load callback and showBannerAdGA check
     * it.
     */
    public boolean isBannerAdShow = true;

    public int bannerAdViewTag = 1001;
    /**
     * Each full-screen ad field holds one loaded ad, or null when none is ready; the show methods
     * return early on null.
     */
    private InterstitialAd _interstitialAd = null;
    private RewardedAd _rewardedAd = null;
    /**
     * Latest native ad handed to the popup; it is destroyed when a newer one replaces it.
     */
    private NativeAd _nativeAd = null;
    AppActivity _appActivity;

    /**
     * The SDK configuration runs here, so the rating rules are in place before any request made
     * through this object.
     */
    public GoogleAdActivity(AppActivity appActivity) {
        this._appActivity = appActivity;
        this.initialize();
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive size;
     * e.g. 1080 px at density 3.0 gives 360 dp, and the SDK picks a height for that width in the
     * current orientation.
     */
    private AdSize getAdSize() {
        Display display = _appActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(_appActivity, adWidth);
    }

    /**
     * Binds each asset view in the inflated layout by id, then fills it from the ad. Every lookup
     * goes through requireNonNull, so a layout missing any of these ids throws
     * NullPointerException. Headline and media are always set. Optional assets the ad lacks become
     * INVISIBLE and keep their space, except the icon, which becomes GONE and frees its space.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attaches the ad to the view once every asset view above has been filled.
        adView.setNativeAd(nativeAd);
        // Video callbacks are attached only when the media has video, and each override just calls
        // the default.
        if (Objects.requireNonNull(nativeAd.getMediaContent()).hasVideoContent()) {
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                public void onVideoEnd() {
                    super.onVideoEnd();
                }

                public void onVideoMute(boolean isMuted) {
                    super.onVideoMute(isMuted);
                }

                public void onVideoPause() {
                    super.onVideoPause();
                }

                public void onVideoPlay() {
                    super.onVideoPlay();
                }

                public void onVideoStart() {
                    super.onVideoStart();
                }

            });
        }
    }

    /**
     * Asks CheckInternet for connectivity, and success requests the banner. On failure, a one-shot
     * Timer reruns this check after 5000 ms, so checks repeat at 5 s intervals for as long as they
     * fail. The TimerTask runs on the Timer's own thread and cancels that Timer first, so a failed
     * check leaves no live Timer behind.
     */
    void checkInternetConnectionBanner() {
        new CheckInternet(this._appActivity, new CheckInternet.OnConnectionCallback() {
            public void onConnectionFail(String msg) {
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    public void run() {
                        t.cancel();
                        checkInternetConnectionBanner();
                    }
                }, 5000);
            }

            public void onConnectionSuccess() {
                requestBannerAdGA();
            }
        }).execute();
    }

    /**
     * Does nothing until initBannerAd has built the view.
     */
    public void hideBannerAdGA() {
        if (bannerAdView == null) {
            return;
        }

        bannerAdView.setVisibility(View.GONE);
        // Ends INVISIBLE, which keeps the banner's layout space, unlike GONE.
        bannerAdView.setVisibility(View.INVISIBLE);

        // A factor of 1 is what the formula in showBannerAdGA gives for a zero-height banner, so
        // no space is reserved for the banner.
        this._appActivity.callCPPScaleMyView(1);
    }


    /**
     * Builds the banner, sizing it adaptively in portrait and with the fixed AdSize.BANNER
     * otherwise, then starts the connection check that leads to the first request.
     */
    public AdView initBannerAd() {
        bannerAdView = new AdView(_appActivity);
        bannerAdView.setTag(this.bannerAdViewTag);
        if (AppActivity.winSizeWidth < AppActivity.winSizeHeight) {
            bannerAdView.setAdSize(getAdSize());
        } else {
            bannerAdView.setAdSize(AdSize.BANNER);
        }
        bannerAdView.setAdUnitId(_appActivity.getString(R.string.BannerAdIDs));
        bannerAdView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Clearing the flag lets a later requestBannerAdGA load again.
                isBannerAdLoaded = false;
                hideBannerAdGA();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                isBannerAdLoaded = true;
                // If display is enabled, the banner is shown at once, and AppActivity.showBannerAd
                // is called 1000 ms later from a Timer thread; that Timer cancels itself when it
                // fires.
                if (isBannerAdShow) {
                    showBannerAdGA();
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        public void run() {
                            t.cancel();
                            AppActivity.showBannerAd();
                        }
                    }, 1000);
                }
            }
        });

        // The returned view has no ad yet; the first load starts only after the connectivity check
        // succeeds.
        checkInternetConnectionBanner();
        return bannerAdView;
    }

    /**
     * Starts the SDK with an empty completion callback, then applies at most one content
     * restriction. Flags are checked in the order kids, G, PG, T, MA, and the first true one wins;
     * e.g. with both isAdForKids and isADContentRating_Teen set, only child-directed treatment is
     * applied. With no flag set, it returns and leaves the SDK's configuration unchanged.
     */
    public void initialize() {
        MobileAds.initialize(this._appActivity, status -> {
        });
        RequestConfiguration.Builder rcbuilder;
        if (_appActivity.isAdForKids) {
            // Each branch starts from the current global configuration, so settings not touched
            // here are kept.
            rcbuilder = (MobileAds.getRequestConfiguration().toBuilder()).setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        } else if (_appActivity.isADContentRating_General) {
            rcbuilder = (MobileAds.getRequestConfiguration().toBuilder()).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        } else if (_appActivity.isADContentRating_ParentalGuidance) {
            rcbuilder = (MobileAds.getRequestConfiguration().toBuilder()).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
        } else if (_appActivity.isADContentRating_Teen) {
            rcbuilder = (MobileAds.getRequestConfiguration().toBuilder()).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
        } else if (_appActivity.isADContentRating_MatureAudience) {
            rcbuilder = (MobileAds.getRequestConfiguration().toBuilder()).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
        } else {
            return;
        }

        RequestConfiguration requestConfiguration = rcbuilder.build();

        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Skips while a banner is already loaded or before initBannerAd has run; each load gets a
     * freshly built AdRequest.
     */
    public void requestBannerAdGA() {
        if (isBannerAdLoaded || bannerAdView == null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Loads only when no interstitial is cached and the device reports an active connection;
     * otherwise it does nothing.
     */
    public void requestInterstitialAd() {
        if (_interstitialAd != null) {
            return;
        }
        if ((new InternetConnection()).isConnectedToInternet(_appActivity)) {
            this.requestInterstitialAdCall();
        }

    }

    /**
     * Loads without any checks. The callback stores the ad for showInterstitialAd, or leaves the
     * field null on failure.
     */
    public void requestInterstitialAdCall() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(_appActivity, _appActivity.getString(R.string.InterstitialAdIDs), adRequest, new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd interstitialAd) {
                _interstitialAd = interstitialAd;
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                _interstitialAd = null;
            }
        });
    }

    /**
     * Same guard as requestInterstitialAd: no load while an ad is cached or while offline.
     */
    public void requestRewardedVideoAd() {
        if (_rewardedAd != null) {
            return;
        }
        if ((new InternetConnection()).isConnectedToInternet(_appActivity)) {
            this.requestRewardedVideoAdCall();
        }

    }

    public void requestRewardedVideoAdCall() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(_appActivity, _appActivity.getString(R.string.RewardedVideoIDs), adRequest, new RewardedAdLoadCallback() {
            public void onAdLoaded(RewardedAd rewardedAd) {
                _rewardedAd = rewardedAd;
            }

            public void onAdFailedToLoad(LoadAdError error) {
                _rewardedAd = null;
            }
        });
    }

    /**
     * Shows the banner only when it is loaded, allowed and built, then scales the game view by the
     * share of window height left over. Example: a height of 100 in a 1920-high window gives 1 -
     * 100/1920 ≈ 0.948, which is kept; a height of 50 gives ≈ 0.974, which is above 0.95 and
     * becomes 0.9.
     */
    public void showBannerAdGA() {
        if (!isBannerAdLoaded || !isBannerAdShow || bannerAdView == null) {
            return;
        }
        bannerAdView.setVisibility(View.GONE);
        bannerAdView.setVisibility(View.VISIBLE);

        // Before layout, getHeight can be 0. It is raised to 1, and with a 1920-high window 1 -
        // 1/1920 ≈ 0.9995, which the clamp below turns into 0.9.
        int height = bannerAdView.getHeight();
        if (height < 1) {
            height = 1;
        }
        float scaleFactor = 1 - (height / (float) (AppActivity.winSizeHeight));
        if (scaleFactor > 0.95) {
            scaleFactor = 0.9f;
        }

        this._appActivity.callCPPScaleMyView(scaleFactor);
    }

    /**
     * Shows the cached interstitial once. The field is cleared when the ad is shown, fails to show
     * or is dismissed, so requestInterstitialAd must run again before the next show.
     */
    public void showInterstitialAd() {
        if (_interstitialAd == null) {
            return;
        }

        // The callback is attached before show() so that it receives the show-time events.
        _interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
                _interstitialAd = null;
            }

            public void onAdFailedToShowFullScreenContent(AdError adError) {
                _interstitialAd = null;
            }

            public void onAdImpression() {
            }

            public void onAdShowedFullScreenContent() {
                // Hides the banner while the full-screen ad is on screen; the dismissal callback
                // does not show it again.
                AppActivity.hideBannerAd();

                _interstitialAd = null;
            }
        });
        _interstitialAd.show(_appActivity);
    }

    /**
     * With no connection, the popup exits directly without an ad; otherwise the load callbacks in
     * showNativeAdCall open the popup.
     */
    public void showNativeAd() {
        if ((new InternetConnection()).isConnectedToInternet(_appActivity)) {
            this.showNativeAdCall();
        } else {
            (new ExitGamePopup(this._appActivity)).exitGameDirect();
        }
    }

    /**
     * Loads a native ad, its video not starting muted, and shows it inside the exit popup.
     */
    public void showNativeAdCall() {
        VideoOptions videoOptions = (new VideoOptions.Builder())
                .setStartMuted(false).build();
        NativeAdOptions adOptions = (new NativeAdOptions.Builder()).setVideoOptions(videoOptions).build();
        AdLoader.Builder builder = new AdLoader.Builder(_appActivity, _appActivity.getString(R.string.NativeAdvancedIDs));
        AdLoader adLoader = builder.forNativeAd((nativeAd) -> {
            // If the activity is finishing, the ad is destroyed and no popup is opened.
            if (this._appActivity.isFinishing()) {
                nativeAd.destroy();
            } else {
                // Only one native ad is held: the previous one is destroyed before the new one
                // replaces it.
                if (this._nativeAd != null) {
                    this._nativeAd.destroy();
                }

                this._nativeAd = nativeAd;
                // Inflated without a parent; the popup receives the filled view.
                NativeAdView adView = (NativeAdView) this._appActivity.getLayoutInflater().inflate(R.layout.ad_unified, null);

                this.populateNativeAdView(nativeAd, adView);
                (new ExitGamePopup(this._appActivity)).exitGame(adView);
            }

        }).withAdListener(new AdListener() {
            // Click, close, impression, load and open events are ignored; only a failed load acts.
            public void onAdClicked() {
            }

            public void onAdClosed() {
            }

            // On load failure the popup still opens, through the overload that takes no ad view.
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                (new ExitGamePopup(GoogleAdActivity.this._appActivity)).exitGame();
            }

            public void onAdImpression() {
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        }).withNativeAdOptions(adOptions).build();
        AdRequest adRequest = (new AdRequest.Builder()).build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Same one-shot caching as showInterstitialAd: the field is cleared on show, on failure to
     * show and on dismissal.
     */
    public void showRewardedVideoAd() {
        if (_rewardedAd == null) {
            return;
        }

        _rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            public void onAdDismissedFullScreenContent() {
                _rewardedAd = null;
            }

            public void onAdFailedToShowFullScreenContent(AdError adError) {
                _rewardedAd = null;
            }

            public void onAdImpression() {
            }

            public void onAdShowedFullScreenContent() {
                AppActivity.hideBannerAd();
                _rewardedAd = null;
            }
        });
        // The reward item passed to the callback is not read; earning any reward calls
        // callCPPSetRewardedVideoCompleted.
        _rewardedAd.show(_appActivity, (r) -> {
            this._appActivity.callCPPSetRewardedVideoCompleted();
        });
    }
}
