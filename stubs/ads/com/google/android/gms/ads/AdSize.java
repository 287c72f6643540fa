/*
 * Stand-in for the ad SDK (stubs/, see README): only what the app calls. It serves no ad.
 */
package com.google.android.gms.ads;

/** An ad's size in dp; FULL_WIDTH and AUTO_HEIGHT follow the container. */
public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    /**
     * Keeps neither size, unlike the SDK's AdSize.
     */
    public AdSize(int width, int height) {
    }
}
