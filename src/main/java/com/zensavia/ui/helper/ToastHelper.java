/*
 * Shows a toast from any calling thread: s and l choose the short or long duration, and show reads
 * the Application from the Sdk singleton and hands the Toast call to
 * SdkHandlerUtils.runOnUiThread.
 */
package com.zensavia.ui.helper;

import android.app.Application;
import android.widget.Toast;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkHandlerUtils;

/**
 * 提示：使用SDK持有的Application
 */
public class ToastHelper {
    public static void s(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void l(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * The Application is read on the calling thread, and the Runnable captures it. Whether it is
     * non-null is passed along as the first argument.
     */
    private static void show(final String msg, final int duration) {
        final Application application = Sdk.getInstance().getApplication();
        SdkHandlerUtils.runOnUiThread(application != null, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, msg, duration).show();
            }
        });
    }
}
