/*
 * Runs AppActivity under Robolectric against the ad stubs and checks what reaches the game's
 * native side, read back as log lines under the tag GameNative. A loopback HTTP server answering
 * 204 is started once for the class and is set as the connectivity probe before each test. setUp
 * also turns ad fill off and clears the native ad to serve and the request configuration; these
 * are static in the MobileAds stub and would otherwise carry over from one test to the next. Tests
 * turn fill on before starting the activity when an ad must load. waitFor polls and idles the main
 * looper so that work posted from background threads and timers gets to run.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gamecrush.santafamilychristmasdecorationdressup.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Shared by all tests; bound to port 0, so the system picks a free port, which setUp reads
     * back into the probe URL.
     */
    private static HttpServer probe;

    @BeforeClass
    public static void startProbe() throws IOException {
        probe = answering(0);
    }

    /**
     * Binds to the loopback address on the given port, where 0 means any free port;
     * bannerWaitsForTheProbeAndRetries passes a known port so that a server can appear there
     * later.
     */
    private static HttpServer answering(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // Every path answers 204, and a length of -1 sends no body, which is all the probe
            // needs, since CheckInternet only reads the response code.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Before
    public void setUp() {
        // Read by CheckInternet.doInBackground in place of its public default, so the connectivity
        // check never leaves the machine.
        System.setProperty("checkinternet.url", "http://127.0.0.1:" + probe.getAddress().getPort() + "/");
        MobileAds.fill = false;
        MobileAds.nativeAdToServe = null;
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }

    private static AppActivity start() {
        // setup() drives create, start and resume, so onResume has already requested interstitial
        // and rewarded ads by the time the activity is returned.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** What the game's native side received, oldest first. */
    private static List<String> game() {
        return ShadowLog.getLogsForTag("GameNative").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static long gameGot(String message) {
        // Counting exact matches lets tests assert that a message was sent once and not repeated,
        // which a plain contains check could not tell apart.
        return game().stream().filter(message::equals).count();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms, about 15 seconds. Sleeping lets background threads such as
        // the probe task and timers finish, and idling then runs the work they posted to the main
        // looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop so that a timeout fails the test instead of falling through
        // silently.
        assertTrue(done.getAsBoolean());
    }

    private static View banner(AppActivity activity) {
        // Found by view tag 1001; startsWithBannerAndChildDirectedAds asserts that the view under
        // this tag is an AdView.
        return activity.getWindow().getDecorView().findViewWithTag(1001);
    }

    private static void pressBack(AppActivity activity) {
        // Only ACTION_DOWN is sent, which is what reaches onKeyDown.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the click handler posted before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void goOffline(AppActivity activity) {
        // A null active network makes ConnectivityManager checks report offline, while the
        // loopback probe still answers, so only code that asks ConnectivityManager sees the
        // change.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static void writePng(AppActivity activity, String name) throws IOException {
        // A 4 x 4 bitmap, so a width of 4 read back from a saved or shared file proves it is this
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startsWithBannerAndChildDirectedAds() {
        AppActivity activity = start();
        assertTrue(banner(activity) instanceof AdView);
        assertTrue(AppActivity.winSizeWidth > 0 && AppActivity.winSizeHeight > 0);
        // isAdForKids starts true, so creation alone must leave the configuration tagged
        // child-directed.
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void initializeAppliesOnlyTheFirstContentRule() {
        AppActivity activity = start();
        String[] ratings = {RequestConfiguration.MAX_AD_CONTENT_RATING_G, RequestConfiguration.MAX_AD_CONTENT_RATING_PG,
                RequestConfiguration.MAX_AD_CONTENT_RATING_T, RequestConfiguration.MAX_AD_CONTENT_RATING_MA};
        activity.isAdForKids = false;
        for (int first = 0; first < ratings.length; first++) {
            // Worked case: with first = 1, General is false and ParentalGuidance, Teen and
            // MatureAudience are true, so the rating expected is PG, the first true flag in that
            // order.
            activity.isADContentRating_General = first <= 0;
            activity.isADContentRating_ParentalGuidance = first <= 1;
            activity.isADContentRating_Teen = first <= 2;
            activity.isADContentRating_MatureAudience = true;
            // Reset before each call, so the assertions see only what this call to initialize set.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            activity.googleAdActivity.initialize();
            assertEquals(ratings[first], MobileAds.getRequestConfiguration().getMaxAdContentRating());
            assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
                    MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        }

        // Every rating flag is still true from the last round, yet the rating stays unspecified:
        // the child-directed branch wins over them all.
        activity.isAdForKids = true;
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        activity.googleAdActivity.initialize();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_UNSPECIFIED,
                MobileAds.getRequestConfiguration().getMaxAdContentRating());

        activity.isAdForKids = false;
        activity.isADContentRating_MatureAudience = false;
        // After the loop General, ParentalGuidance and Teen are false, so with MatureAudience also
        // off no rule applies; assertSame then proves that initialize leaves the configuration
        // untouched rather than setting a new one.
        RequestConfiguration before = new RequestConfiguration.Builder().setMaxAdContentRating("PG").build();
        MobileAds.setRequestConfiguration(before);
        activity.googleAdActivity.initialize();
        assertSame(before, MobileAds.getRequestConfiguration());
    }

    @Test
    public void bannerShowsScalesTheGameAndHides() throws Exception {
        MobileAds.fill = true;
        AppActivity activity = start();
        View banner = banner(activity);
        // Shown once loaded, and again a second later from the Timer, by then laid out.
        waitFor(() -> game().size() >= 2);
        // Worked case: in a 1600 dp tall window a 50 dp banner takes 50 / 1600, about 0.031, so 1
        // minus that is about 0.969. That is not below 0.95, which is why the tall run later
        // expects 0.9, while this default window must give a value under 0.95.
        float scaleFactor = 1 - banner.getHeight() / (float) AppActivity.winSizeHeight;
        assertTrue(scaleFactor < 0.95);
        // Index 1 is the second message, sent after layout, when the banner height used here is
        // known.
        assertEquals("scaleMyView " + scaleFactor, game().get(1));
        assertEquals(View.VISIBLE, banner.getVisibility());

        AppActivity.hideBannerAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Hiding the banner gives the game its full height back, as a factor of 1.0.
        assertEquals("scaleMyView 1.0", game().get(2));

        // In a tall window the banner takes under 5% of the height: the rule gives 0.9.
        RuntimeEnvironment.setQualifiers("w320dp-h1600dp");
        // New qualifiers apply only to activities started afterwards; the log is cleared so the
        // message indexes count from 0 again.
        ShadowLog.clear();
        start();
        waitFor(() -> game().size() >= 2);
        assertEquals("scaleMyView 0.9", game().get(1));

        MobileAds.fill = false;
        ShadowLog.clear();
        View unfilled = banner(start());
        // With no fill the game gets 1.0 exactly once and the banner stays invisible.
        waitFor(() -> gameGot("scaleMyView 1.0") == 1);
        assertEquals(View.INVISIBLE, unfilled.getVisibility());
    }

    @Test
    public void interstitialShowsOnceAfterEachLoad() throws Exception {
        MobileAds.fill = true;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> game().size() >= 2);
        // The stub reports shown and dismissed at once; being shown hides the banner and sends 1.0
        // to the game.
        AppActivity.showInterstitialAd();
        assertEquals(1, gameGot("scaleMyView 1.0"));
        assertEquals(View.INVISIBLE, banner(controller.get()).getVisibility());
        // The ad was used up by the first show, so a second show sends nothing until a reload.
        AppActivity.showInterstitialAd();
        assertEquals(1, gameGot("scaleMyView 1.0"));

        // Resume reloads the interstitial, so one more show gets through.
        controller.pause().resume();
        AppActivity.showInterstitialAd();
        assertEquals(2, gameGot("scaleMyView 1.0"));

        // Offline, the resume does not bring a new ad, so the count stays at 2.
        goOffline(controller.get());
        controller.pause().resume();
        AppActivity.showInterstitialAd();
        assertEquals(2, gameGot("scaleMyView 1.0"));
    }

    @Test
    public void rewardedVideoTellsTheGameTheRewardIsEarned() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Fill was off during setup, so the rewarded ad requested then failed and showing it earns
        // nothing.
        AppActivity.showRewardedVideoAd();
        assertEquals(0, gameGot("setRewardedVideoCompleted"));

        MobileAds.fill = true;
        controller.pause().resume();
        AppActivity.showRewardedVideoAd();
        assertEquals(1, gameGot("setRewardedVideoCompleted"));
    }

    @Test
    public void backKeyOpensTheExitDialogWithTheNativeAd() throws Exception {
        MobileAds.fill = true;
        // Body, store and icon are null, so the assertions below can check how the exit dialog
        // hides missing fields: INVISIBLE for text fields, GONE for the icon.
        MobileAds.nativeAdToServe = new NativeAd() {
            public String getHeadline() { return "Sled ride"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public String getPrice() { return "Free"; }
            public String getStore() { return null; }
            public String getAdvertiser() { return "North Games"; }
            public Image getIcon() { return null; }
            public Double getStarRating() { return 4.5; }
            public MediaContent getMediaContent() {
                return new MediaContent() {
                    public boolean hasVideoContent() { return false; }
                    public com.google.android.gms.ads.VideoController getVideoController() { return null; }
                };
            }
            public void destroy() { }
        };
        AppActivity activity = start();
        View banner = banner(activity);
        waitFor(() -> game().size() >= 2);

        pressBack(activity);
        pressBack(activity);
        // The second press was swallowed by the flag, so only one dialog exists.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View ad = shadowOf(dialog).getView();
        assertEquals("Sled ride", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Free", ((TextView) ad.findViewById(R.id.ad_price)).getText().toString());
        assertEquals(4.5f, ((RatingBar) ad.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_store).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        // The banner is hidden while the exit dialog is open and comes back after the negative
        // button.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // Positive passes the back press on to the game as callBackOnKeyBack.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, gameGot("callBackOnKeyBack"));

        // A second dialog opens, so the positive path also cleared the flag.
        pressBack(activity);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Negative restores the banner, sends nothing to the game and clears the flag, which the
        // third dialog shows.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, gameGot("callBackOnKeyBack"));
        pressBack(activity);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backKeyWithoutAnAdOpensThePlainExitDialogs() {
        AppActivity activity = start();
        pressBack(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no native ad to serve, the dialog is a plain one with this title and no custom
        // view.
        assertEquals("Are you sure want to exit? You will lose your progress!", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(dialog).getView());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, gameGot("callBackOnKeyBack"));

        // When offline, a different plain dialog with the title Exit Game opens instead.
        goOffline(activity);
        pressBack(activity);
        assertEquals("Exit Game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void saveToGalleryWritesThePictureOnceAllowed() throws Exception {
        AppActivity activity = start();
        writePng(activity, "picture.png");
        // The pictures directory is expected to hold a folder named after the app's app_name
        // string.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));

        // Without the permission, the call requests WRITE_EXTERNAL_STORAGE and writes nothing.
        AppActivity.saveToGallery("picture.png");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(gallery.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppActivity.saveToGallery("picture.png");
        // After the grant, exactly one PNG is written, and its width of 4 shows it is the source
        // picture.
        File[] saved = gallery.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(4, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Image Saved Successfully.", ShadowToast.getTextOfLatestToast());

        // The test passes as long as this call throws nothing when the source file does not exist.
        AppActivity.saveToGallery("missing.png");
    }

    @Test
    public void shareSendsThePictureOrIconWithTheStoreLink() throws Exception {
        AppActivity activity = start();
        writePng(activity, "picture.png");
        // Each share writes its image to this cache file, served through a FileProvider URI under
        // the shared path.
        File shared = new File(activity.getCacheDir(), "Share.png");

        AppActivity.shareImage("picture.png");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://" + activity.getPackageName() + ".fileprovider/shared/Share.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=" + activity.getPackageName()));
        assertEquals(4, BitmapFactory.decodeFile(shared.getPath()).getWidth());

        // Switching to AMAZON makes the share text end with myURL, and shareIcon writes the
        // launcher icon in place of a picture.
        activity.apkType = AppActivity.apkTYPE.AMAZON;
        AppActivity.shareIcon();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppActivity.myURL));
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher).getWidth(),
                BitmapFactory.decodeFile(shared.getPath()).getWidth());
    }

    @Test
    public void bannerWaitsForTheProbeAndRetries() throws Exception {
        int port;
        // Opening and then closing a socket yields a free port with nothing listening, so the
        // probe is refused and no banner is shown.
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty("checkinternet.url", "http://127.0.0.1:" + port + "/");
        MobileAds.fill = true;
        start();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game().isEmpty());

        // Starting a server on that same port later must lead to the banner showing, which proves
        // the check is retried.
        HttpServer late = answering(port);
        try {
            waitFor(() -> !game().isEmpty());
        } finally {
            late.stop(0);
        }
    }
}
