/*
 * Drives the app's two activities under Robolectric: MainActivity hands off to ContentActivity and
 * finishes, then the tests tap links through webview1's WebViewClient and check loaded URLs,
 * started intents, toasts and the IronSource log. Work posted to the main looper waits until
 * idle() is called. Each test therefore chooses whether the SDK's posted callbacks, starting with
 * init completion, have run before it taps or asserts.
 */
package com.talvevan.odd.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity main;
    private Intent started;
    private ContentActivity content;
    private WebView webview1;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the intent MainActivity fired while being set up, and building ContentActivity
        // from it gives that activity the same component and extras.
        started = shadowOf(main).getNextStartedActivity();
        // Started and resumed, but not yet shown: the SDK's completion still waits in the main looper.
        content = Robolectric.buildActivity(ContentActivity.class, started).create().start().resume().get();
        webview1 = content.findViewById(R.id.webview1);
    }

    /**
     * Returns the client's decision: true means the app handled the URL itself, false lets the
     * WebView load it.
     */
    private boolean tap(String url) {
        return shadowOf(webview1).getWebViewClient().shouldOverrideUrlLoading(webview1, url);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts IronSource-tag log lines that end with the placement name, one line per ad shown.
     */
    private long shown(String placement) {
        return ShadowLog.getLogsForTag("IronSource").stream().filter(log -> log.msg.endsWith(placement)).count();
    }

    @Test
    public void launchStartsContentAndFinishesAndIgnoresBack() {
        assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // setup() already finished MainActivity, so clearing the framework's mFinished flag by
        // reflection lets the next assertion show that back by itself does not finish it.
        ReflectionHelpers.setField(Activity.class, main, "mFinished", false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void bundledPagesShowAndStayInWebView() throws Exception {
        assertEquals("file:///android_asset/content/intro.html", shadowOf(webview1).getLastLoadedUrl());
        assertTrue(webview1.getSettings().getJavaScriptEnabled());
        assertTrue(webview1.getSettings().getDomStorageEnabled());
        assertEquals(100, webview1.getSettings().getTextZoom());
        // False means bundled asset pages stay in the WebView and load there.
        assertFalse(tap("file:///android_asset/content/reward.html"));
        // open throws if the asset is missing, which fails the test through the throws clause.
        content.getAssets().open("content/intro.html").close();
    }

    @Test
    public void outsideLinkOpensInAnotherApp() {
        assertTrue(tap("https://example.org/page"));
        Intent intent = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/page", intent.getDataString());
    }

    @Test
    public void sdkStartLoadsBannerIntoLinear2() {
        ViewGroup banner = (ViewGroup) ((ViewGroup) content.findViewById(R.id.linear2)).getChildAt(0);
        // Stays empty until idle() runs the posted init completion and the banner load that
        // follows it.
        assertEquals(0, banner.getChildCount());
        idle();
        assertEquals("DefaultBanner", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void interstitialShowsOnlyWhenReadyAndIsReplacedWhenClosed() {
        // Before any idle the SDK is not initialised, so no interstitial is ready and none is
        // shown, yet the tap is still consumed.
        assertTrue(tap("https://inter"));
        idle();
        assertEquals(0, shown("DefaultInterstitial"));
        tap("https://inter");
        idle();
        assertEquals(1, shown("DefaultInterstitial"));
        // A second show succeeds only if another interstitial became ready after the first one
        // closed.
        tap("https://inter");
        idle();
        assertEquals(2, shown("DefaultInterstitial"));
    }

    @Test
    public void rewardedVideoNeedsSdkAndRewardsOncePerPlay() {
        assertTrue(tap("https://reward"));
        // The toast is already there before any idle, so it comes straight from the tap and not
        // from a posted SDK callback.
        assertEquals("Ad not available", ShadowToast.getTextOfLatestToast());
        idle();
        tap("https://reward");
        // At the next idle the posted callbacks run in order: the first play opens, rewards and
        // closes, and then the failure from this second tap arrives. That is why the reward toast
        // was shown but the latest toast is the failure text.
        tap("https://reward");
        idle();
        WebView rewardWebView = content.findViewById(R.id.rewardWebView);
        assertEquals("file:///android_asset/content/reward.html", shadowOf(rewardWebView).getLastLoadedUrl());
        assertEquals(1, shown("DefaultRewardedVideo"));
        assertTrue(ShadowToast.showedToast("Successfully Rewarded"));
        assertEquals("Ad loaded failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesBackWithHistoryAndClosesTaskWithout() {
        shadowOf(webview1).setCanGoBack(true);
        content.onBackPressed();
        assertFalse(content.isFinishing());
        assertEquals(1, shadowOf(webview1).getGoBackInvocations());
        shadowOf(webview1).setCanGoBack(false);
        content.onBackPressed();
        assertTrue(content.isFinishing());
    }

    @Test
    public void focusChangeSetsImmersiveFullscreenOnBothActivities() {
        for (Activity activity : new Activity[] {main, content}) {
            activity.onWindowFocusChanged(true);
            // After gaining focus, both activities must end with exactly this system UI
            // visibility.
            assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        }
    }
}
