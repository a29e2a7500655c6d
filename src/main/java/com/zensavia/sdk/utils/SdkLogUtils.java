package com.zensavia.sdk.utils;

import android.util.Log;

/**
 * SDK日志：i/e受init开关控制，openE为接入自检测日志，始终输出
 */
public class SdkLogUtils {
    private static boolean enabled = false;

    public static void init(boolean logEnabled) {
        enabled = logEnabled;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void openE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Exception e) {
        if (enabled && e != null) {
            Log.e("SdkLogUtils", "exception", e);
        }
    }
}
