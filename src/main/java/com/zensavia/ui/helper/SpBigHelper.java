/*
 * Keeps account tokens as strings in a SharedPreferences file of its own, "lbsdkv3_big_sp". As in
 * SpHelper, sp() initializes lazily from the Sdk's Application; until one exists, getString
 * returns the default and putString does nothing.
 */
package com.zensavia.ui.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.Sdk;

/**
 * 账号令牌存储，与SpHelper分开保存
 */
public class SpBigHelper {
    private static final String NAME = "lbsdkv3_big_sp";
    private static SharedPreferences sp;

    public static void init(Application application) {
        sp = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        if (sp == null && Sdk.getInstance().getApplication() != null) {
            init(Sdk.getInstance().getApplication());
        }
        return sp;
    }

    public static String getString(String key, String defValue) {
        return sp() == null ? defValue : sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sp() != null) {
            sp().edit().putString(key, value).apply();
        }
    }
}
