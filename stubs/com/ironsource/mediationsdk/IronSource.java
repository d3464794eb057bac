// Stand-in for the IronSource ad SDK, which is not served here: no ads. Callbacks are posted to the
// main looper, the banner is a placeholder naming its placement, and each ad shown is logged under
// the tag "IronSource".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static Activity initActivity;
    private static boolean initialized, interstitialLoaded, videoPlaying;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Starts anew for each activity that calls it; its later calls are ignored. */
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        if (activity != initActivity) {
            initActivity = activity;
            initialized = interstitialLoaded = videoPlaying = false;
            post(() -> {
                initialized = true;
                listener.onInitializationComplete();
            });
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Acts only after init's posted callback has run. It then shows a TextView naming the
     * placement, not an ad fetched over the network as the real SDK does.
     */
    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        if (initialized) {
            post(() -> {
                TextView placeholder = new TextView(banner.getContext());
                placeholder.setText(placementName);
                banner.removeAllViews();
                banner.addView(placeholder);
            });
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        boolean loaded = initialized;
        post(() -> {
            if (loaded) {
                interstitialLoaded = true;
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("not initialized"));
            }
        });
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialLoaded) {
            post(() -> interstitialListener.onInterstitialAdShowFailed(new IronSourceError("none loaded")));
            return;
        }
        interstitialLoaded = false;
        Log.i("IronSource", "interstitial shown: " + placementName);
        post(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void showRewardedVideo(String placementName) {
        if (!initialized || videoPlaying) {
            post(() -> rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError("none available")));
            return;
        }
        videoPlaying = true;
        Log.i("IronSource", "rewarded video shown: " + placementName);
        post(() -> {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
            videoPlaying = false;
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    /**
     * Empty in this stub, unlike the real SDK, which uses onResume and onPause to follow the
     * activity lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
