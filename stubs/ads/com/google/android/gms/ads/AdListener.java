/*
 * Stand-in for the ad SDK (stubs/, see README): only what the app calls. It serves no ad.
 */
package com.google.android.gms.ads;

/** Ad events. The stand-in never calls one, since no ad loads or fails. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
