/*
 * Stand-in for the ad SDK (stubs/, see README): only what the app calls. It serves no ad.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/** What an ad load asks for: here, only the test devices. */
public final class AdRequest {
    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = new HashSet<>(builder.testDevices);
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
