/*
 * Reads Build fields to look for emulator traits. isEmulator ORs three checks on the fingerprint,
 * the model and the hardware name. conditionInfo reports each check by name, and getDeviceInfo
 * joins six Build fields with "|".
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.os.Build;

/**
 * 模拟器检测
 */
@Deprecated
public class SimulatorCheckHelper {
    public static String getDeviceInfo(Activity activity) {
        return Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.PRODUCT + "|" + Build.HARDWARE + "|" + Build.FINGERPRINT;
    }

    /**
     * Which emulator signs the device shows, as name=true/false pairs.
     */
    public static String conditionInfo(Activity activity) {
        return "fingerprint=" + isGenericFingerprint() + ",model=" + isEmulatorModel() + ",hardware=" + isEmulatorHardware();
    }

    public static boolean isEmulator(Activity activity) {
        return isGenericFingerprint() || isEmulatorModel() || isEmulatorHardware();
    }

    private static boolean isGenericFingerprint() {
        // The fingerprint counts when it starts with "generic" or contains "unknown" anywhere.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("unknown");
    }

    private static boolean isEmulatorModel() {
        return Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    private static boolean isEmulatorHardware() {
        // The hardware name must match one of the three names exactly; a partial match doesn't
        // count.
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE) || "vbox86".equals(Build.HARDWARE);
    }
}
