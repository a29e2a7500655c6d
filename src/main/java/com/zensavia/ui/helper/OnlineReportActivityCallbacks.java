/*
 * Does the same lifecycle handling as ActivityLifecycleHelper, but sends online status through
 * HttpRequestManager2. Activities are added to the app manager on create, and on destroy they are
 * removed after requests tagged with them are cancelled. Only the SDK's current activity, compared
 * by reference, shows the float view and reports "1" on resume, hides it on pause and reports "0"
 * on stop.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.api.HttpRequestManager2;
import com.lookballs.request.OkHttpRequest;

public final class OnlineReportActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Logs under the literal tag "ActivityLifecycleHelper", so its output cannot be told apart
        // from that class by tag.
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityCreated：" + activity);
        SdkAppManagerUtils.getAppManager().addActivity(activity);
    }

    public final void onActivityDestroyed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityDestroyed：" + activity);
        // Requests that used this activity as their tag are cancelled while the activity is still
        // held by the app manager.
        OkHttpRequest.cancelTag(activity);
        SdkAppManagerUtils.getAppManager().removeActivity(activity);
    }

    public final void onActivityPaused(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityPaused：" + activity);
        if (activity == Sdk.getInstance().getActivity()) Sdk.getInstance().hiddenFloatView();
    }

    public final void onActivityResumed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityResumed：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().showFloatView();
            HttpRequestManager2.getInstance().reportUserOnline(activity, "1");
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivitySaveInstanceState：" + activity);
    }

    public final void onActivityStarted(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStarted：" + activity);
    }

    public final void onActivityStopped(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStopped：" + activity);
        // Without braces this if covers only the report call; the log above runs for every
        // activity.
        if (activity == Sdk.getInstance().getActivity())
            HttpRequestManager2.getInstance().reportUserOnline(activity, "0");
    }
}
