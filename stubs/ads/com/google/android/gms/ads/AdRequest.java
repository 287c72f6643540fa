/*
 * Stand-in for the ad SDK (stubs/, see README): only what the app calls. It serves no ad.
 */
package com.google.android.gms.ads;

/** What an ad load asks for. The stand-in loads nothing, so it keeps nothing. */
public final class AdRequest {

    public static final class Builder {
        /**
         * The id is dropped; the SDK keeps it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
