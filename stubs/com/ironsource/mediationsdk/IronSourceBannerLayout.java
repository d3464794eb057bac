// Stand-in for the ad SDK's banner view (the real SDK is not served here): IronSource.loadBanner
// puts a plain placeholder naming the placement into it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {
    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }
}
