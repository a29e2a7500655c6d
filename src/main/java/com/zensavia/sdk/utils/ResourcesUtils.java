package com.zensavia.sdk.utils;

import android.content.Context;

public class ResourcesUtils {
    /**
     * The id of the app's resource of that type and name, or 0 when there is none.
     */
    public static int getIdByName(Context context, String defType, String name) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
