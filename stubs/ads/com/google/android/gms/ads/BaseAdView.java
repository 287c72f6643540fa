/*
 * Stand-in for the ad SDK (stubs/, see README): only what the app calls. It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad view that can be added to a layout. It stays empty: loadAd calls no listener. */
class BaseAdView extends FrameLayout {

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * No request is made, unlike the SDK's loadAd.
     */
    public void loadAd(AdRequest request) {
    }
}
