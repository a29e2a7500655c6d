/*
 * Plain stand-in for the tracking (analytics) SDK, an outside service not available here. It sends
 * nothing: it records what it is given (the init settings, the user id and every event, in order)
 * so that the host can see what would have been reported.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final List<String> EVENTS = new ArrayList<>();
    private static InitConfig config;
    private static IOaidObserver oaidObserver;
    private static String userUniqueId;
    private static Activity resumedActivity;

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onEventV3(String event) {
        record(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        record(event, params);
    }

    static synchronized void record(String event, JSONObject params) {
        EVENTS.add(params == null ? event : event + " " + params);
    }

    /**
     * Every event recorded so far, as "name" or "name {params}".
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    public static InitConfig getConfig() {
        return config;
    }

    public static IOaidObserver getOaidObserver() {
        return oaidObserver;
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }
}
