/*
 * Application subclass whose onCreate runs the framework's default setup, then writes one info log
 * line.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.util.Log;

public class TTTrackApplication extends Application {
    public static final String LOG_TAG = "TTTrackApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LOG_TAG, "application");

    }
}
