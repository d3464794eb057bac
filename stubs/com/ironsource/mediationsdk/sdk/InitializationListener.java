// Stand-in for the ad SDK's listener of the same name (the real SDK is not served here).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
