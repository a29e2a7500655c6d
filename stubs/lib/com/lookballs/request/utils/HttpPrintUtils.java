/*
 * Stand-in for the request library's log helper (the library is not served by any registry here).
 */
package com.lookballs.request.utils;

import android.util.Log;

public class HttpPrintUtils {
    private static final String TAG = "OkHttpRequest";
    public static boolean enabled;

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void printStackTrace(Exception e) {
        if (enabled && e != null) {
            Log.w(TAG, e);
        }
    }
}
