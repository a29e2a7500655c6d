/*
 * Gates logcat output and centered toasts behind two static switches that setDebug sets, either
 * from a level or from a boolean. Every showLogX variant funnels into showLog, which tags lines
 * with a fixed prefix plus an optional sub-tag and maps the priority to the matching Log call.
 * Toast first passes the message to showLogI, then shows it only if toasts are enabled.
 */
package com.evtalix.connector.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class H5GameLog {
    /**
     * Levels are compared with >=, so any value above 2 acts as ALL_SHOW and any value below 1
     * acts as ALL_CLOSE.
     */
    public static final int SHOW_LEVEL_ALL_CLOSE = 0;
    public static final int SHOW_LEVEL_ONLY_LOG = 1;
    public static final int SHOW_LEVEL_ALL_SHOW = 2;

    /**
     * Both start false, so nothing is logged or toasted until setDebug is called.
     */
    private static boolean SHOW_LOG_STATE = false;
    private static boolean SHOW_TOAST_STATE = false;
    private static final String TAG_LOG = "H5GAME-GDSDK";

    public static void Toast(Context context, String message) {
        Toast(context, message, false);
    }

    /**
     * Off the main thread the toast is posted to the main thread, and the call returns at once.
     */
    public static void Toast(final Context context, final String message, final boolean longDuration) {
        showLogI("Toast:" + message);
        if (SHOW_TOAST_STATE) {
            Runnable show = new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            };
            // Toast.makeText needs a thread with a Looper, which is why calls from other threads
            // go through the main looper.
            if (isMainThread()) {
                show.run();
            } else {
                new Handler(Looper.getMainLooper()).post(show);
            }
        }
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void setDebug(int level) {
        if (level >= SHOW_LEVEL_ALL_SHOW) {
            SHOW_TOAST_STATE = true;
            SHOW_LOG_STATE = true;
        } else if (level >= SHOW_LEVEL_ONLY_LOG) {
            SHOW_TOAST_STATE = false;
            SHOW_LOG_STATE = true;
        } else {
            SHOW_TOAST_STATE = false;
            SHOW_LOG_STATE = false;
        }
    }

    public static void setDebug(boolean enabled) {
        SHOW_TOAST_STATE = enabled;
        SHOW_LOG_STATE = enabled;
    }

    protected static void showLog(int priority, String tag, String message) {
        String logTag = TAG_LOG;
        if (SHOW_LOG_STATE) {
            // With a tag, e.g. "Net" and "ok", the logcat tag becomes "H5GAME-GDSDK_Net" and the
            // message "Net : ok"; a null or empty tag leaves both unchanged.
            if(!TextUtils.isEmpty(tag)){
                logTag += "_" + tag;
                message = tag + " : " + message;
            }
            // Priorities other than the six Log constants print nothing.
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(logTag, message);
                    break;
                case Log.DEBUG:
                    Log.d(logTag, message);
                    break;
                case Log.INFO:
                    Log.i(logTag, message);
                    break;
                case Log.WARN:
                    Log.w(logTag, message);
                    break;
                case Log.ERROR:
                    Log.e(logTag, message);
                    break;
                case Log.ASSERT:
                    Log.wtf(logTag, message);
                    break;
            }
        }
    }

    /**
     * The single-argument forms pass a null tag, so only the shared prefix tag is used.
     */
    public static void showLogD(String message) {
        showLogD(null, message);
    }

    public static void showLogD(String tag, String message) {
        showLog(Log.DEBUG, tag, message);
    }

    public static void showLogE(String message) {
        showLogE(null, message);
    }

    public static void showLogE(String tag, String message) {
        showLog(Log.ERROR, tag, message);
    }

    public static void showLogI(String message) {
        showLogI(null, message);
    }

    public static void showLogI(String tag, String message) {
        showLog(Log.INFO, tag, message);
    }

    public static void showLogV(String message) {
        showLogV(null, message);
    }

    public static void showLogV(String tag, String message) {
        showLog(Log.VERBOSE, tag, message);
    }

    public static void showLogW(String message) {
        showLogW(null, message);
    }

    public static void showLogW(String tag, String message) {
        showLog(Log.WARN, tag, message);
    }
}
