/*
 * Logs at error level, and a null message is printed as the text "null".
 */
package com.jalvilio.jokegifs.gifs;

import android.util.Log;

/**
 * Error logging. The message may be null (callers pass e.getMessage()), which Log cannot print.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
