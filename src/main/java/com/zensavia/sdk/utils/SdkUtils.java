package com.zensavia.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK通用工具
 */
public class SdkUtils {
    private static final String LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String userAgent;

    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return System.currentTimeMillis();
        }
    }

    /**
     * Whole days from start to end.
     */
    public static int diffDays(long startMillis, long endMillis) {
        return (int) ((endMillis - startMillis) / (24L * 60 * 60 * 1000));
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The asset's properties as a mutable map, or null when the asset is missing.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            Properties properties = new Properties();
            properties.load(in);
            in.close();
            Map<String, String> configs = new HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                configs.put(name, properties.getProperty(name));
            }
            return configs;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }

    /**
     * The asset's text, or null when it is missing.
     */
    public static String getAssetConfigs(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }

    /**
     * The application's meta-data; an empty Bundle when it has none.
     */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return new Bundle();
    }

    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return text;
        }
    }

    /**
     * The WebView user agent, read once and kept.
     */
    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }

    public static String getRandomStr(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS_AND_DIGITS.charAt(RANDOM.nextInt(LETTERS_AND_DIGITS.length())));
        }
        return sb.toString();
    }

    public static String createNumberRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
