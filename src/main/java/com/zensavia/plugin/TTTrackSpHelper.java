/*
 * Keeps boolean flags in the private preferences file "tttrack_sp", reached through the
 * Application from Sdk.getInstance() on every call. Writes use apply(), so reads see them before
 * they reach disk.
 */
package com.zensavia.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.Sdk;

/**
 * 统计插件的本地存储
 */
public class TTTrackSpHelper {
    private static final String NAME = "tttrack_sp";

    private static SharedPreferences sp() {
        return Sdk.getInstance().getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
