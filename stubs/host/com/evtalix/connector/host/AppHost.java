/*
 * Host part of the start and the tests (not shipped with the app): what the device and the
 * game page would do around the app under Robolectric. It starts the stand-in server, points the
 * app at the server's own public key once the Application exists, drives the main looper while
 * waiting for answers, and plays the game page's part through the Egret stand-in.
 */
package com.evtalix.connector.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtalix.connector.EgretActivity;
import com.zensavia.sdk.constant.SdkConstants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the stand-in server (before the Application is made: it fetches the game URL).
     */
    public static StandInServer startServer() throws Exception {
        return StandInServer.start();
    }

    /**
     * After the Application exists: the server learns the app's client key and the app the
     * server's public key (the shipped key belongs to the real server).
     */
    public static StandInServer attach() throws Exception {
        StandInServer server = StandInServer.start();
        server.registerClient(SdkConstants.DK_CLIENTID, SdkConstants.DK_CLIENTKEY);
        SdkConstants.RSA_PUBLIC_KEY = server.getPublicKey();
        return server;
    }

    /**
     * Drops what the app keeps in static fields, so that the next Application (Robolectric makes
     * one per test in the same process) starts as on a fresh launch.
     */
    public static void reset() throws Exception {
        for (String name : new String[]{"com.zensavia.sdk.core.Sdk", "com.zensavia.sdk.ZensaVia",
                "com.zensavia.sdk.plugin.PluginFactory", "com.zensavia.ui.http.HttpRequestManager",
                "com.zensavia.ui.view.login.ViewStackManager", "com.zensavia.ui.view.floatview.FloatViewManager",
                "com.zensavia.ui.db.UserLoginDao", "com.zensavia.sdk.utils.SdkAppManagerUtils"}) {
            set(name, "instance", null);
        }
        set("com.zensavia.ui.helper.SpHelper", "sp", null);
        set("com.zensavia.ui.helper.SpBigHelper", "sp", null);
        set("com.zensavia.ui.helper.CommonHelper", "lastClickTime", 0L);
        set("com.zensavia.ui.http.HttpRequestApi", "userInfo", null);
        com.zensavia.ui.helper.LoginHelper.clearLogin();
        com.evtalix.connector.webview.SDKConfig.isInitCallback = false;
        com.evtalix.connector.webview.SDKConfig.isInitSDK = false;
        com.evtalix.connector.webview.SDKConfig.isNeedLogin = false;
        SdkConstants.upgradeInfo = null;
        SdkConstants.noticeInfo = null;
        SdkConstants.roleInfoBean = null;
        SdkConstants.online = 1;
        SdkConstants.isOpenEventReport = "";
        SdkConstants.SDK_BASE_URL = "";
    }

    private static void set(String className, String field, Object value) throws Exception {
        java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Runs the main looper, moving its clock on in small steps, until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The game page calls the bridge interface registered under name.
     */
    public static void page(EgretActivity activity, String name, String message) {
        if (!activity.nativeAndroid.callInterface(name, message)) {
            throw new AssertionError("no bridge interface " + name);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The names of the calls the app made to the game page, in order.
     */
    public static List<String> pageCalls(EgretActivity activity) {
        List<String> names = new ArrayList<>();
        for (String[] call : activity.nativeAndroid.getExternalCalls()) {
            names.add(call[0]);
        }
        return names;
    }

    /**
     * The parameter of the last call to the game page of that name, or null.
     */
    public static String lastPageCall(EgretActivity activity, String name) {
        String param = null;
        for (String[] call : activity.nativeAndroid.getExternalCalls()) {
            if (call[0].equals(name)) {
                param = call[1];
            }
        }
        return param;
    }
}
