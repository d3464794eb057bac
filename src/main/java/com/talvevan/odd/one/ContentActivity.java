/*
 * Shows a bundled HTML page in webview1, with a banner in linear2 and a second WebView for a
 * reward page, and turns link taps from the page into IronSource ad actions. onCreate runs
 * initialize (views, SDK start, init retry loop, banner) and then initializeLogic (page load, link
 * routing, ad listeners). The SDK callbacks set isInitialized and isInterAdReady, and the link
 * handler reads them before it shows an ad. A new interstitial load is requested after each close,
 * show failure or load failure.
 */
package com.talvevan.odd.one;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Timer;
import java.util.TimerTask;

public class ContentActivity extends Activity {

    // Constants
    private static final String DEFAULT_INTERSTITIAL = "DefaultInterstitial";
    private static final String DEFAULT_BANNER = "DefaultBanner";
    private static final String DEFAULT_REWARDED_VIDEO = "DefaultRewardedVideo";
    /**
     * Entry page loaded into webview1; the reward page below goes only into rewardWebView, and
     * only after a reward callback.
     */
    private static final String INDEX_FILE_PATH = "file:///android_asset/content/intro.html";
    private static final String VIDEO_FILE_PATH = "file:///android_asset/content/reward.html";

    // Views
    private WebView webview1;
    private WebView rewardWebView;
    private LinearLayout adContainer;

    // SDK instances
    private IronSourceBannerLayout bannerLayout;

    // Flags
    private boolean isInterAdReady = false;
    /**
     * Set true only in onInitializationComplete; it stops the init retries and allows rewarded
     * video to be shown.
     */
    private boolean isInitialized = false;

    // Timers
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        initialize();
        initializeLogic();
    }

    /**
     * Must run before initializeLogic, which changes the settings of the views found here.
     */
    private void initialize() {
        webview1 = findViewById(R.id.webview1);
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.getSettings().setSupportZoom(true);
        rewardWebView = findViewById(R.id.rewardWebView);
        rewardWebView.getSettings().setJavaScriptEnabled(true);
        initializeSDK();
        checkInitialize();
        adContainer = findViewById(R.id.linear2);
        // The banner is requested here as well as again in the init callback.
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        adContainer.addView(bannerLayout);
        IronSource.loadBanner(bannerLayout, DEFAULT_BANNER);
    }

    /**
     * While isInitialized is false, this calls initializeSDK again every 10 s, each time through a
     * new Timer. TimerTask runs on the timer's background thread, so runOnUiThread moves each
     * retry onto the main thread. Example: if init completes 25 s in, calls happen at 0, 10 and 20
     * s, and the check at 30 s finds the flag set and schedules no more.
     */
    public void checkInitialize() {
        initializeSDK();
        if (!isInitialized) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> checkInitialize());
                }
            }, 10000);
        }
    }

    private void initializeLogic() {
        webview1.loadUrl(INDEX_FILE_PATH);
        webview1.getSettings().setDomStorageEnabled(true);
        webview1.getSettings().setDatabaseEnabled(true);
        webview1.getSettings().setTextZoom(100);
        rewardWebView.getSettings().setDomStorageEnabled(true);
        rewardWebView.getSettings().setDatabaseEnabled(true);

        webview1.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets webview1 load bundled asset pages itself.
                if (url.contains("android_asset/")) {
                    return false;
                } else if (url.contains("https://reward")) {
                    // A reward link plays a rewarded video only once the SDK is initialized;
                    // otherwise it shows a toast. Returning true keeps webview1 from navigating to
                    // the link.
                    if (isInitialized) {
                        IronSource.showRewardedVideo(DEFAULT_REWARDED_VIDEO);
                    } else {
                        Toast.makeText(getApplicationContext(), "Ad not available", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (url.contains("https://inter")) {
                    // With no interstitial ready, the tap does nothing, but the link is still
                    // consumed.
                    if (isInterAdReady) {
                        showInterAd();
                    }
                    return true;
                } else {
                    // Any other URL goes to the system through ACTION_VIEW, so another app such as
                    // a browser opens it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }
        });

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                isInterAdReady = true;
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Each load failure schedules another load 13 s later on the main thread, so
                // retries continue until a load succeeds.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> loadInterAd());
                    }
                }, 13000);
            }

            @Override
            public void onInterstitialAdOpened() {}

            @Override
            public void onInterstitialAdClosed() {
                // The flag is cleared before reloading, so a tap during the reload will not try to
                // show the ad that was just used.
                isInterAdReady = false;
                loadInterAd();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {}

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                isInterAdReady = false;
                loadInterAd();
            }

            @Override
            public void onInterstitialAdClicked() {}
        });

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {}

            @Override
            public void onRewardedVideoAdStarted() {}

            @Override
            public void onRewardedVideoAdEnded() {}

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // The reward page opens in its own WebView, so webview1's page and history stay as
                // they were.
                rewardWebView.loadUrl(VIDEO_FILE_PATH);
                Toast.makeText(getApplicationContext(), "Successfully Rewarded", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardedVideoAdClosed() {}

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean canShowAd) {}

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Toast.makeText(getApplicationContext(), "Ad loaded failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {}
        });
    }

    public void initializeSDK() {
        if (!isInitialized) {
            // On completion this sets the flag that ends checkInitialize's retries and that gates
            // rewarded shows, then requests a banner and an interstitial.
            IronSource.init(this, getString(R.string.app_key), new InitializationListener() {
                @Override
                public void onInitializationComplete() {
                    isInitialized = true;
                    loadBannerAd();
                    loadInterAd();
                }
            });
        }
    }

    public void loadBannerAd() {
        IronSource.loadBanner(bannerLayout, DEFAULT_BANNER);
    }

    public void loadInterAd() {
        IronSource.loadInterstitial();
    }

    public void showInterAd() {
        IronSource.showInterstitial(DEFAULT_INTERSTITIAL);
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole task only when webview1 has no history; otherwise webview1 goes
        // back a page.
        if (!webview1.canGoBack()) {
            // Closes this activity and every activity below it in the task.
            finishAffinity();
        } else {
            webview1.goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is given this activity's resume and pause events through these calls.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    public void hide() {
        // Immersive sticky fullscreen: hides status and navigation bars
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs whenever focus is gained or lost, so fullscreen is set again after the system bars
        // have been brought back.
        hide();
    }
}
