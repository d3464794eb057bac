// Stand-in for the ad SDK's error (the real SDK is not served here).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String message;

    public IronSourceError(String message) {
        this.message = message;
    }
}
