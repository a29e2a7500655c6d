/*
 * Caches package name, target SDK and version data in static fields that init fills from a context
 * and the getters read. Before init, or after a lookup fails part way, the fields keep their
 * defaults (null or 0) or whatever values were set so far.
 */
package com.evtalix.connector.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppPackageInfo {
    private static String packageName;
    private static int targetSdkVersion;
    private static String versionName;
    private static long versionCode;

    public static String getPackageName() {
        return packageName;
    }

    public static int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static long getVersionCode() {
        return versionCode;
    }

    public static void init(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            packageName = context.getPackageName();
            targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
            // getLongVersionCode exists from API 28; below that the int versionCode is widened to
            // long.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                versionCode = pi.versionCode;
            } else {
                versionCode = pi.getLongVersionCode();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
