package com.evtalix.connector.webview;

/**
 * Flags shared by the JS bridge calls in SDKFunction2.
 */
public class SDKConfig {
    /**
     * An init result is still owed to JS.
     */
    public static boolean isInitCallback = false;
    /**
     * The SDK reported init success.
     */
    public static boolean isInitSDK = false;
    /**
     * A login or switch-account request from JS is pending.
     */
    public static boolean isNeedLogin = false;
}
