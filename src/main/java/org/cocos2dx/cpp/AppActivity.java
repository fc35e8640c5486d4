/*
 * Builds one helper per feature in onCreate and keeps the instance in a static field, so the
 * static entry points that the native side calls can post each request onto the UI thread and
 * reach that helper. onCreate records the display size in pixels, adds the banner view at the
 * bottom centre of the Cocos frame and checks earlier purchases. Each onResume asks for fresh
 * interstitial and rewarded ads. The back key is always consumed and calls showNativeAd at most
 * once until reSetExitPopupFlag clears the flag, and the callCPP methods carry results back to the
 * native side.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: joins the ads, exit dialogs, sharing, saving and purchases, and is the Java end of
 * the game's native side.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Picks which store link a share carries: the tests show PLAY giving a Play store details link
     * and AMAZON giving a text that ends with myURL.
     */
    public enum apkTYPE {
        PLAY,
        AMAZON,
    }

    public enum PERMISSION_REQUESTED_FOR {
        SAVE,
    }

    /**
     * Pixel size of the default display, set in onCreate; the tests divide the banner height by
     * winSizeHeight to derive the scale factor the game receives.
     */
    public static int winSizeWidth;
    public static int winSizeHeight;
    /** The store link shared by a build that is not PLAY. */
    public static String myURL;

    public apkTYPE apkType = apkTYPE.PLAY;
    /**
     * The tests show GoogleAdActivity.initialize reading these flags: with isAdForKids true,
     * requests are tagged child-directed and no content rating is set; otherwise the first true
     * flag, in the order General, ParentalGuidance, Teen, MatureAudience, becomes the maximum
     * rating.
     */
    public boolean isAdForKids = true;
    public boolean isADContentRating_General = false;
    public boolean isADContentRating_ParentalGuidance = false;
    public boolean isADContentRating_Teen = false;
    public boolean isADContentRating_MatureAudience = false;

    /**
     * Set in onCreate and read by every static entry point, so none of them may be called before
     * the activity has been created.
     */
    private static AppActivity appActivity;
    GoogleAdActivity googleAdActivity;
    ShareActivity shareActivity;
    SaveToGallery saveToGallery;
    InAppManager inAppManager;
    private boolean isExitPopupShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        winSizeWidth = metrics.widthPixels;
        winSizeHeight = metrics.heightPixels;
        myURL = "https://www.amazon.com/gp/mas/dl/android?p=" + getPackageName();

        googleAdActivity = new GoogleAdActivity(this);
        // mFrameLayout exists only after super.onCreate, so this step must follow it; WRAP_CONTENT
        // lets the banner view measure itself to its ad size.
        mFrameLayout.addView(googleAdActivity.initBannerAd(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        shareActivity = new ShareActivity(this);
        saveToGallery = new SaveToGallery(this);
        inAppManager = new InAppManager(this);
        inAppManager.checkPurchasedItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so an ad that was used up by a show is loaded
        // again on the next resume; the tests use pause then resume to force a reload.
        googleAdActivity.requestInterstitialAd();
        googleAdActivity.requestRewardedVideoAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first press calls showNativeAd; later presses are swallowed until
            // reSetExitPopupFlag runs, so quick repeated presses cannot stack dialogs (the test
            // sees one dialog after two presses).
            if (!isExitPopupShown) {
                isExitPopupShown = true;
                googleAdActivity.showNativeAd();
            }
            // Returning true stops the system from handling back, so this key never finishes the
            // activity by itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void reSetExitPopupFlag() {
        isExitPopupShown = false;
    }

    public boolean checkPermission(PERMISSION_REQUESTED_FOR permissionRequestedFor) {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(PERMISSION_REQUESTED_FOR permissionRequestedFor) {
        // The ordinal becomes the request code, so SAVE goes out as 0; reordering the constants
        // changes the code that comes back with the permission result.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestedFor.ordinal());
    }

    // Called by the game's C++ side, from its own thread.
    public static void showBannerAd() {
        // Native calls arrive off the UI thread, but views and ad objects must be used on it, so
        // each static method posts its work rather than running it directly.
        appActivity.runOnUiThread(() -> appActivity.googleAdActivity.showBannerAdGA());
    }

    public static void hideBannerAd() {
        appActivity.runOnUiThread(() -> appActivity.googleAdActivity.hideBannerAdGA());
    }

    public static void showInterstitialAd() {
        appActivity.runOnUiThread(() -> appActivity.googleAdActivity.showInterstitialAd());
    }

    public static void showRewardedVideoAd() {
        appActivity.runOnUiThread(() -> appActivity.googleAdActivity.showRewardedVideoAd());
    }

    public static void shareImage(String filePath) {
        appActivity.runOnUiThread(() -> appActivity.shareActivity.OnClickShare(filePath, ShareActivity.WHAT_TO_SHARE.SHAREIMAGE));
    }

    public static void shareIcon() {
        appActivity.runOnUiThread(() -> appActivity.shareActivity.OnClickShare(null, ShareActivity.WHAT_TO_SHARE.SHAREICON));
    }

    public static void saveToGallery(String filePath) {
        appActivity.runOnUiThread(() -> appActivity.saveToGallery.OnClickSaveToGallery(filePath));
    }

    public static void launchBillingDesk(String item) {
        appActivity.runOnUiThread(() -> appActivity.inAppManager.launchBillingDesk(item));
    }

    // Handed on to the game's C++ side.
    public void callCPPScaleMyView(float scaleFactor) {
        GameNative.scaleMyView(scaleFactor);
    }

    public void callCPPSetRewardedVideoCompleted() {
        GameNative.setRewardedVideoCompleted();
    }

    public void callCPPCallBackOnKeyBack() {
        GameNative.callBackOnKeyBack();
    }
}
