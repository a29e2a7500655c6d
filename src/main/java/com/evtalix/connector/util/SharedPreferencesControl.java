/*
 * Stores and reads string settings in the private preferences file "game_config". Writes use
 * apply(), so getString sees a new value at once while the disk write happens in the background.
 */
package com.evtalix.connector.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesControl {
    private static final String PREFERENCES_NAME = "game_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }
}
