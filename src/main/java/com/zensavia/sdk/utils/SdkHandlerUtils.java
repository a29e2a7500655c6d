package com.zensavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class SdkHandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread, and only when condition is true.
     */
    public static void runOnUiThread(boolean condition, Runnable runnable) {
        if (!condition) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
