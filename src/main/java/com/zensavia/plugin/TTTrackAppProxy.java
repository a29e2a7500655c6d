/*
 * Implements the SDK's application proxy callbacks. The base-context hook does nothing, and the
 * create hook only logs the application instance at info level.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zensavia.sdk.core.callback.DkApplicationProxy;

public class TTTrackAppProxy implements DkApplicationProxy {
    public static final String LOG_TAG = "TTTrackAppProxy";

    @Override
    public void onAppAttachBaseContext(Context base) {

    }

    @Override
    public void onAppCreate(Application app) {
        Log.i(LOG_TAG, "appProxy：" + app);

    }
}
