/*
 * Stand-in for the ad SDK (stubs/, see README): only what the app calls. It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Banner ad view. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
