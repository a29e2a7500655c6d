/*
 * Wraps one SharedPreferences file, "lbsdkv3_sp", in static typed getters and putters. Every
 * access goes through sp(), which calls init from the Sdk's Application when init hasn't run.
 * While no Application is available, getters return their default and putters do nothing. Writes
 * use apply: reads in this process see the new value at once, and the disk write happens in the
 * background with no result given back.
 */
package com.zensavia.ui.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.Sdk;

/**
 * SDK配置存储
 */
public class SpHelper {
    private static final String NAME = "lbsdkv3_sp";
    private static SharedPreferences sp;

    public static void init(Application application) {
        sp = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads before init go to the Application the SDK already holds.
     */
    private static SharedPreferences sp() {
        // After this first lazy init, sp is set and later calls reuse it.
        if (sp == null && Sdk.getInstance().getApplication() != null) {
            init(Sdk.getInstance().getApplication());
        }
        return sp;
    }

    public static String getString(String key, String defValue) {
        return sp() == null ? defValue : sp().getString(key, defValue);
    }

    public static int getInteger(String key, int defValue) {
        // A key stored under another type makes getInt throw ClassCastException instead of
        // returning the default.
        return sp() == null ? defValue : sp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp() == null ? defValue : sp().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp() == null ? defValue : sp().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sp() != null) {
            // Each put commits its own editor, so writing several keys takes several apply calls.
            sp().edit().putString(key, value).apply();
        }
    }

    public static void putInteger(String key, int value) {
        if (sp() != null) {
            sp().edit().putInt(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        if (sp() != null) {
            sp().edit().putLong(key, value).apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        if (sp() != null) {
            sp().edit().putBoolean(key, value).apply();
        }
    }

    public static void remove(String key) {
        // Removing a key that isn't there changes nothing.
        if (sp() != null) {
            sp().edit().remove(key).apply();
        }
    }
}
