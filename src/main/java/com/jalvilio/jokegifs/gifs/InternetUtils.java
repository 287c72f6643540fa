/*
 * Reports whether the device has an active, connected network.
 */
package com.jalvilio.jokegifs.gifs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used before network work and ad requests.
 */
public class InternetUtils {

    private InternetUtils() {
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network gives null, so offline returns false; the tests go offline by setting
        // it to null.
        return info != null && info.isConnected();
    }
}
