package com.zensavia.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class SdkAppManagerUtils {
    private static SdkAppManagerUtils instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized SdkAppManagerUtils getAppManager() {
        if (instance == null) {
            instance = new SdkAppManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity added last, or null when none is open.
     */
    public Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
